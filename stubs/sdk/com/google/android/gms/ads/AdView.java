// Stand-in for the AdMob SDK's banner view (the ad service is not rebuilt): a plain text view that
// loads on the main thread after the call, fails for an empty ad unit id, and logs what it did.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import ads.AdRequestWrapper;
import ads.AdSizes;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSizes size) {
        setMinHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequestWrapper request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.w("AdMob", "banner failed to load: no ad unit id");
            } else {
                setText("AdMob banner " + adUnitId);
                Log.i("AdMob", "banner loaded: " + adUnitId);
            }
        });
    }
}
