/*
 * Screen offering six image buttons, each passing its own index from 0 to 5 to a
 * ControllerStyleLauncher, plus optional ads chosen by intent extras. onCreate reads the "banner1"
 * and "interstitial1" AdMob IDs, the AppLovin IDs and the two show flags before inflating
 * games_types. AdMob is used when its flag is "yes"; otherwise AppLovin is used when its flag is
 * "yes"; otherwise no ads are shown. In the AppLovin path this activity listens to both banner and
 * interstitial, which share retryCount and the delayed retries that onDestroy cancels.
 */
package com.dalritro.emulator;

import interstitial.Callback;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.ui.ActivityPreloader;
import app.ui.CallbackBinder;
import app.ui.ControllerStyleLauncher;
import listeners.RetryTask;

import base.CallbackHost;

import request.RequestConfig;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ads.AdRequestWrapper;
import ads.AdSizes;

public class GamesTypes extends CallbackHost implements MaxAdViewAdListener, MaxAdListener {
    // Declare the interstitial ad object
    public MaxInterstitialAd interstitialAd;
    /**
     * Number of consecutive AppLovin load failures, from the banner and the interstitial together;
     * it sets the exponent of the retry delay.
     */
    public int retryCount;
    /**
     * Defaults hold only when the intent has no extras; otherwise each field takes getString's
     * result, which is null for a missing key.
     */
    public String bannerAdUnitId = "";
    public String interstitialAdUnitId = "";
    public String applovinBannerAdUnitId = "";
    public String applovinInterstitialAdUnitId = "";
    public String showAdmob = "no";
    public String showApplovin = "no";
    public Callback adManager;

    /**
     * One request object, reused for both the AdMob banner and the interstitial load.
     */
    public final AdRequestWrapper adConfig = new AdRequestWrapper(new RequestConfig(13));
    public final Handler retryHandler = new Handler();
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        // Retrieve extras from the intent
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            bannerAdUnitId = extras.getString("banner1");
            interstitialAdUnitId = extras.getString("interstitial1");
            showAdmob = extras.getString("showAdmob");
            showApplovin = extras.getString("showApplovin");
            applovinInterstitialAdUnitId = extras.getString("applovinInterstitial");
            applovinBannerAdUnitId = extras.getString("applovinBanner");
            Log.w("PS2 Emulator", "TUTORIALS, banner : " + bannerAdUnitId);
            Log.w("PS2 Emulator", "TUTORIALS, interstitial : " + interstitialAdUnitId);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_types);
        LinearLayout fullScreenLayout = findViewById(R.id.games_layout);

        // admob
        if (Objects.equals(showAdmob, "yes")) {
            // A null flag from a missing extra fails Objects.equals without throwing; only the
            // exact string "yes" enables AdMob, and it takes precedence over AppLovin.
            MobileAds.initialize(this, new ActivityPreloader(1));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setAdUnitId(bannerAdUnitId);
            adView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Index 0 places the banner above everything already in games_layout.
            fullScreenLayout.addView(adView,0);
            adView.loadAd(adConfig);

            // The interstitial load uses the same adConfig and passes its result to a
            // CallbackBinder with index 1.
            Callback.load(this, interstitialAdUnitId, adConfig, new CallbackBinder(this, 1));
        }
        else
        if (Objects.equals(showApplovin, "yes")) {
            // The interstitial and the banner both report to this activity, so the callbacks below
            // serve both ads.
            interstitialAd = new MaxInterstitialAd(applovinInterstitialAdUnitId, this);
            interstitialAd.setListener(this);

            // Load the first ad
            interstitialAd.loadAd();

            // Applovin banner settings:
            MaxAdView adView = new MaxAdView(applovinBannerAdUnitId, this);
            // listener
            adView.setListener(this);

            // Stretch to the width of the screen
            adView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // This banner is added at index 0 of the window's content root, ahead of the inflated
            // layout, not inside games_layout.
            ViewGroup rootView = findViewById(android.R.id.content);
            rootView.addView(adView, 0);

            // Adjusting the "Need Help?" textView layout below the banner
            TextView needHelpTop = findViewById(R.id.games_type_id);

            // The cast only works if games_type_id's parent is a LinearLayout; the 50 top margin
            // is in pixels.
            LinearLayout.LayoutParams layoutParamsTop = (LinearLayout.LayoutParams) needHelpTop.getLayoutParams();
            layoutParamsTop.weight = 1; // This means the needHelpTop will take up the remaining available space
            layoutParamsTop.gravity = Gravity.TOP; // Align to the top
            layoutParamsTop.topMargin = 50; // Adjust the top margin
            needHelpTop.setLayoutParams(layoutParamsTop);

            // Load the ad
            adView.loadAd();
        }

        // The six buttons get launcher indexes 0 to 5 in order, and they are wired whichever ad
        // branch ran.
        ImageView button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new ControllerStyleLauncher(this,
                0));


        ImageView button2 = findViewById(R.id.button2);
        button2.setOnClickListener(new ControllerStyleLauncher(this,
                1));


        ImageView button3 = findViewById(R.id.button3);
        button3.setOnClickListener(new ControllerStyleLauncher(this,
                2));


        ImageView button4 = findViewById(R.id.button4);
        button4.setOnClickListener(new ControllerStyleLauncher(this,
                3));

        ImageView button5 = findViewById(R.id.button5);
        button5.setOnClickListener(new ControllerStyleLauncher(this,
                4));

        ImageView button6 = findViewById(R.id.button6);
        button6.setOnClickListener(new ControllerStyleLauncher(this,
                5));
    }

    @Override
    public final void onAdLoaded( MaxAd ad )
    {
        // Reset retry attempt
        retryCount = 0;
    }

    @Override
    public final void onAdLoadFailed( String adUnitId, MaxError error )
    {
        // Ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryCount++;
        // Delay is 2^min(6, retryCount) seconds. For example, retryCount 2 gives 4000 ms,
        // retryCount 5 gives 32000 ms, and anything from 6 up stays at 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryCount ) ) );

        // retryHandler was built with the screen, so it posts to the main thread's Looper.
        // onDestroy drops a retry still pending.
        retryHandler.postDelayed( new RetryTask(this, 3), delayMillis );
    }

    /**
     * No reload happens here, so after a display failure this screen does not load another
     * interstitial itself.
     */
    @Override
    public final void onAdDisplayFailed( MaxAd ad, MaxError error )
    {
    }

    /**
     * These callbacks are required by the listener interfaces and do nothing.
     */
    @Override
    public final void onAdCollapsed( MaxAd ad ) {}
    @Override
    public final void onAdClicked( MaxAd ad ) {}
    @Override
    public final void onAdDisplayed( MaxAd ad ) {}
    @Override
    public final void onAdExpanded( MaxAd ad ) {}
    @Override
    public final void onAdHidden( MaxAd ad )
    {
    }

    @Override
    public final void onDestroy()
    {
        // A null token cancels all pending RetryTasks and messages, so no retry fires after
        // destruction.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
