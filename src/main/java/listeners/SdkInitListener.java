package listeners;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

/**
 * Told by AppLovin when its SDK has started.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public final void onSdkInitialized() {
        Log.w("PS2 Emulator", "AppLovin SDK initialized");
    }
}
