/*
 * Splash screen that prepares AppLovin MAX and then starts startup work. Construction builds a
 * TrustSetup. onCreate shows the splash layout, sets the MAX mediation provider, starts SDK
 * initialization with an SdkInitListener, and then executes a StartupTask bound to this screen.
 */
package com.dalritro.emulator;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;

import listeners.SdkInitListener;

import base.CallbackHost;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import tasks.StartupTask;

import security.TrustSetup;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends CallbackHost {
    /**
     * Created in the constructor; if TrustSetup throws one of the declared security exceptions,
     * the screen cannot be constructed.
     */
    public final TrustSetup trustSetup;

    public SplashScreenActivity() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        this.trustSetup = new TrustSetup();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.splash);

        // The mediation provider is set on the SDK instance before initializeSdk runs.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new SdkInitListener());

        // Runs after SDK initialization has been requested; it does not wait for SdkInitListener
        // to be called back.
        new StartupTask(this, 0).execute();
    }
}
