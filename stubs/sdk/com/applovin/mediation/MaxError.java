// Stand-in for the AppLovin MAX SDK's error (the ad service is not rebuilt).
package com.applovin.mediation;

public final class MaxError {
    public final String message;

    public MaxError(String message) {
        this.message = message;
    }
}
