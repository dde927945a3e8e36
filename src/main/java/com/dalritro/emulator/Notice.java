/*
 * Shows a notice screen with a continue button and, depending on string flags in the launching
 * intent, AdMob or AppLovin MAX ads. onCreate reads the ad unit ids and flags, inflates the
 * layout, then builds either an AdMob banner plus a Callback.load request, or a MAX banner plus a
 * MAX interstitial. If neither flag is "yes", no ad is built. In the MAX branch this screen
 * listens to both ads, and the callbacks below share failedLoadCount and retryHandler to reload
 * the interstitial with growing delays. onDestroy clears those delays.
 */
package com.dalritro.emulator;

import interstitial.Callback;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ActivityPreloader;
import app.ui.CallbackBinder;
import listeners.ClickHandler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import base.CallbackHost;

import request.RequestConfig;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ads.AdRequestWrapper;
import ads.AdSizes;

public class Notice extends CallbackHost implements MaxAdViewAdListener, MaxAdListener {
    public MaxInterstitialAd interstitialAd;
    /**
     * Consecutive MAX load failures since the last success; onAdLoadFailed turns it into the retry
     * delay and onAdLoaded sets it back to 0.
     */
    public int failedLoadCount;
    public String bannerId;
    public String interstitialId;
    public String applovinBannerId;
    public String applovinInterstitialId;
    /**
     * Only the exact value "yes" selects the AdMob branch in onCreate; any other value, including
     * null, does not.
     */
    public String showAdmob;
    /**
     * Checked only when showAdmob is not "yes", so AdMob wins when both flags are "yes".
     */
    public String showApplovin;
    public Callback adLoader;
    public final AdRequestWrapper adRequest;
    /**
     * Created in the constructor, on the thread building the screen; it holds the delayed reloads
     * that onDestroy removes.
     */
    public final Handler retryHandler;
    public static final int DEFAULT_FLAG = 0;

    public Notice() {
        this.adRequest = new AdRequestWrapper(new RequestConfig(13));
        this.retryHandler = new Handler();
        this.bannerId = "";
        this.interstitialId = "";
        this.applovinBannerId = "";
        this.applovinInterstitialId = "";
        this.showAdmob = "no";
        this.showApplovin = "no";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Extras are read before super.onCreate. When a bundle is present, a missing key makes
        // getString return null, which replaces the "" or "no" default set in the constructor.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.bannerId = extras.getString("banner");
            this.interstitialId = extras.getString("interstitial");
            this.showAdmob = extras.getString("showAdmob");
            this.showApplovin = extras.getString("showApplovin");
            this.applovinInterstitialId = extras.getString("applovinInterstitial");
            this.applovinBannerId = extras.getString("applovinBanner");
            Log.w("PS2 Emulator", "TUTORIALS, banner : " + this.bannerId);
            Log.w("PS2 Emulator", "TUTORIALS, interstitial : " + this.interstitialId);
        }
        super.onCreate(bundle);
        setContentView(R.layout.notice);
        LinearLayout gamesLayout = findViewById(R.id.notice_layout);
        // Objects.equals accepts a null flag, so a missing extra just falls through to the next
        // check.
        if (Objects.equals(this.showAdmob, "yes")) {
            MobileAds.initialize(this, new ActivityPreloader(3));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setAdUnitId(this.bannerId);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Index 0 makes the banner the first child of notice_layout, ahead of the inflated
            // content.
            gamesLayout.addView(adView, 0);
            adView.loadAd(this.adRequest);
            // The interstitial request reuses the same adRequest object as the banner.
            Callback.load(this, this.interstitialId, this.adRequest, new CallbackBinder(this, 3));
        } else if (Objects.equals(this.showApplovin, "yes")) {
            // interstitialAd is assigned only in this branch, and the MAX callbacks that
            // dereference it are registered only here as well.
            this.interstitialAd = new MaxInterstitialAd(this.applovinInterstitialId, this);
            this.interstitialAd.setListener(this);
            this.interstitialAd.loadAd();

            // The banner also reports to this screen, so its load failures and successes also
            // change failedLoadCount.
            MaxAdView banner = new MaxAdView(this.applovinBannerId, this);
            banner.setListener(this);
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) findViewById(android.R.id.content)).addView(banner, 0);

            // The banner goes into the window's content root rather than notice_layout.
            // games_type_id gets weight 1, top gravity and a 50-pixel top margin; the cast
            // requires its parent to be a LinearLayout.
            TextView gamesTypeTextView = findViewById(R.id.games_type_id);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gamesTypeTextView.getLayoutParams();
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = 50;
            gamesTypeTextView.setLayoutParams(layoutParams);

            // Loading starts only after the banner is attached and the layout params are set.
            banner.loadAd();
        }
        // The continue button is wired in every case, including when no ad network is selected.
        findViewById(R.id.continue_btn).setOnClickListener(new ClickHandler(this, 0));
    }
    @Override
    public final void onAdClicked(MaxAd maxAd) {}
    @Override
    public final void onAdCollapsed(MaxAd maxAd) {}
    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A failed display requests a fresh interstitial so one can be ready next time.
        this.interstitialAd.loadAd();
    }
    @Override
    public final void onAdDisplayed(MaxAd maxAd) {}
    @Override
    public final void onAdExpanded(MaxAd maxAd) {}
    @Override
    public final void onAdHidden(MaxAd maxAd) {
        // A hidden interstitial has been used up, so the next one is requested right away.
        this.interstitialAd.loadAd();
    }
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // Worked delays: the 1st failure waits 2^1 = 2 s (2000 ms), the 3rd waits 8 s, and the 6th
        // and later wait 2^6 = 64 s (64000 ms).
        this.failedLoadCount++;
        // Retry with exponential backoff, capped at 64 seconds
        long delayTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, this.failedLoadCount)));
        // retryHandler was built with no arguments with the screen, so it binds to the main
        // thread's looper and the retry runs there. onDestroy drops a retry still pending.
        this.retryHandler.postDelayed(() -> this.interstitialAd.loadAd(), delayTime);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // Any successful MAX load, from the banner or the interstitial, restarts the backoff at 2
        // s.
        this.failedLoadCount = 0;
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so no reload fires after the
        // screen is gone.
        this.retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
