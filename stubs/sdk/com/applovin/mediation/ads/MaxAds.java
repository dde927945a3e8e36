// Part of the AppLovin MAX SDK stand-in (the ad service is not rebuilt): how its ads load. A load
// answers the listener on the main thread after the call; an empty ad unit id fails.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class MaxAds {
    private MaxAds() {
    }

    /** Posts the load's outcome to the listener; onLoaded runs first when it succeeds. */
    static void load(String kind, String adUnitId, MaxAdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.w("AppLovin", kind + " failed to load: no ad unit id");
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("no ad unit id"));
            } else {
                Log.i("AppLovin", kind + " loaded: " + adUnitId);
                onLoaded.run();
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }
}
