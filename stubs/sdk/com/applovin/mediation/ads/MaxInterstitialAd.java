// Stand-in for the AppLovin MAX SDK's interstitial (the ad service is not rebuilt): a loaded ad is
// ready; showing it reports displayed, then hidden, to its listener.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAds.load("interstitial", adUnitId, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        Log.i("AppLovin", "interstitial shown: " + adUnitId);
        MaxAd ad = new MaxAd(adUnitId);
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
