/*
 * Shows the tutorials screen: a scroll view without scrollbars or overscroll effects, a
 * start_emulator button, and ads picked by intent flags. onCreate reads unit ids and flags, then
 * builds an AdMob banner plus a Callback.load request, or a MAX banner plus a MAX interstitial
 * whose listener is this screen. With MAX, failedLoadCount grows on each failed load and sets the
 * delay before retryHandler runs a RetryTask. onAdLoaded resets it, and onAdHidden and
 * onAdDisplayFailed request a new interstitial. onDestroy removes any RetryTask still queued.
 */
package com.dalritro.emulator;

import interstitial.Callback;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ui.ActivityPreloader;
import app.ui.CallbackBinder;
import listeners.ClickHandler;
import listeners.RetryTask;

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

public class Tutorials extends CallbackHost implements MaxAdViewAdListener, MaxAdListener {
    public MaxInterstitialAd interstitialAd;
    /**
     * Number of MAX load failures since the last success, turned into a power-of-two delay in
     * seconds.
     */
    public int failedLoadCount;
    public String bannerId;
    public String interstitialId;
    public String applovinBannerId;
    public String applovinInterstitialId;
    /**
     * Must equal "yes" exactly for the AdMob branch; null or other text skips it.
     */
    public String showAdmob;
    /**
     * Only read if showAdmob did not match, so AdMob takes priority when both flags say "yes".
     */
    public String showApplovin;
    public Callback adLoader;
    public final AdRequestWrapper adRequest;
    /**
     * Bound to the looper of the thread constructing the screen; onDestroy clears it.
     */
    public final Handler retryHandler;
    public static final int DEFAULT_FLAG = 0;

    public Tutorials() {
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
        // The extras are read before super.onCreate. When a bundle is present, any key it lacks
        // yields null, replacing the constructor's "" or "no".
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
        setContentView(R.layout.tutorials_activity);
        LinearLayout gamesLayout = findViewById(R.id.tutorial_layout);
        if (Objects.equals(this.showAdmob, "yes")) {
            // AdMob is initialized before the banner is created; the banner becomes child 0 of
            // tutorial_layout.
            MobileAds.initialize(this, new ActivityPreloader(5));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setAdUnitId(this.bannerId);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gamesLayout.addView(adView, 0);
            adView.loadAd(this.adRequest);
            // The interstitial is requested with the same adRequest used by the banner.
            Callback.load(this, this.interstitialId, this.adRequest, new CallbackBinder(this, 5));
        } else if (Objects.equals(this.showApplovin, "yes")) {
            // interstitialAd stays null unless this branch runs, and the MAX callbacks that use it
            // are registered only here.
            this.interstitialAd = new MaxInterstitialAd(this.applovinInterstitialId, this);
            this.interstitialAd.setListener(this);
            this.interstitialAd.loadAd();

            MaxAdView banner = new MaxAdView(this.applovinBannerId, this);
            // This screen also listens to the banner, so banner failures and loads change
            // failedLoadCount as well.
            banner.setListener(this);
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) findViewById(android.R.id.content)).addView(banner, 0);

            // In the MAX branch the banner sits in the window's content root. The scroll view gets
            // weight 1, top gravity and a 200-pixel top margin, which is larger than the 50 used
            // on the notice screen. The cast requires a LinearLayout parent.
            ScrollView scrollView = findViewById(R.id.scroll_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = 200;
            scrollView.setLayoutParams(layoutParams);

            banner.loadAd();
        }
        // Looked up again outside the branches, so the scrollbar and overscroll settings apply
        // whichever ad path ran.
        ScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // OVER_SCROLL_NEVER turns off the edge glow or stretch at the ends of the scroll.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The button is wired last, after every ad and layout change.
        findViewById(R.id.start_emulator).setOnClickListener(new ClickHandler(this, 3));
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {}
    @Override
    public final void onAdCollapsed(MaxAd maxAd) {}
    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // If the interstitial could not be shown, a new one is requested straight away.
        this.interstitialAd.loadAd();
    }
    @Override
    public final void onAdDisplayed(MaxAd maxAd) {}
    @Override
    public final void onAdExpanded(MaxAd maxAd) {}
    @Override
    public final void onAdHidden(MaxAd maxAd) {
        // After the interstitial closes, the next one is requested.
        this.interstitialAd.loadAd();
    }
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // Traced: on the 2nd failure min(6, 2) = 2 gives 4 s (4000 ms); on the 10th, min(6, 10) =
        // 6 gives 64000 ms.
        this.failedLoadCount++;
        // Retry with exponential backoff, capped at 64 seconds
        long delayTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, this.failedLoadCount)));
        // retryHandler was built with the screen, on the main thread's looper, so the retry runs
        // there. onDestroy drops a retry still pending.
        this.retryHandler.postDelayed(new RetryTask(this, 0), delayTime);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // Resetting here means a later failure starts the backoff again at 2 s.
        this.failedLoadCount = 0;
    }

    @Override
    public final void onDestroy() {
        // The null token removes every RetryTask still queued, so none runs on a destroyed screen.
        this.retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
