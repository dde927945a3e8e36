// Stand-in for the AppLovin SDK's entry point (the ad service is not rebuilt): it keeps the
// mediation provider and reports initialisation on the main thread after the call.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Log.i("AppLovin", "initialize, mediation provider " + getInstance(context).mediationProvider);
        new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
    }
}
