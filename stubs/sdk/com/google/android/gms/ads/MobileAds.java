// Stand-in for the AdMob SDK's entry point (the ad service is not rebuilt): initialising reports
// completion to the action on the main thread after the call.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import startup.StartupAction;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, StartupAction onComplete) {
        Log.i("AdMob", "initialize");
        new Handler(Looper.getMainLooper()).post(onComplete::run);
    }
}
