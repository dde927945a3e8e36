// Stand-in for the AppLovin MAX SDK's banner view (the ad service is not rebuilt): a plain text
// view that shows its ad unit once loaded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends TextView {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAds.load("banner", adUnitId, listener, () -> setText("AppLovin banner " + adUnitId));
    }
}
