// Stand-in for the AppLovin MAX SDK's loaded ad (the ad service is not rebuilt).
package com.applovin.mediation;

public final class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
