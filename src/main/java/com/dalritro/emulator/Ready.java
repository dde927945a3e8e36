/*
 * Shows the ready screen, whose start_emulator button gets a ClickHandler, with ads chosen by
 * intent flags. onCreate reads unit ids and "showAdmob"/"showApplovin" from the extras, then
 * builds an AdMob banner and Callback.load request, or a MAX banner and MAX interstitial, or
 * nothing. The MAX branch makes this screen the listener of both ads. Load failures feed
 * failedLoadCount, which sets how long retryHandler waits before posting a RetryTask, and loads or
 * hides reset or refresh the interstitial. onDestroy removes anything still pending on
 * retryHandler.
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

public class Ready extends CallbackHost implements MaxAdViewAdListener, MaxAdListener {
    public MaxInterstitialAd interstitialAd;
    /**
     * Counts MAX load failures in a row; it is reset by onAdLoaded and read to size the retry
     * delay.
     */
    public int failedLoadCount;
    public String bannerId;
    public String interstitialId;
    public String applovinBannerId;
    public String applovinInterstitialId;
    /**
     * onCreate compares this to "yes" with Objects.equals, so a null from a missing extra is
     * tolerated.
     */
    public String showAdmob;
    /**
     * Consulted only when showAdmob is not "yes"; AdMob takes priority if both are set.
     */
    public String showApplovin;
    public Callback adLoader;
    public final AdRequestWrapper adRequest;
    public final Handler retryHandler;
    public static final int DEFAULT_FLAG = 0;

    public Ready() {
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
        // When a bundle exists, each key it lacks becomes null here, overwriting the constructor's
        // "" or "no".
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
        setContentView(R.layout.ready);
        LinearLayout gamesLayout = findViewById(R.id.ready_layout);
        if (Objects.equals(this.showAdmob, "yes")) {
            // MobileAds is initialized first, then the banner is built, placed at index 0 of
            // ready_layout and loaded.
            MobileAds.initialize(this, new ActivityPreloader(4));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setAdUnitId(this.bannerId);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gamesLayout.addView(adView, 0);
            adView.loadAd(this.adRequest);
            // Uses the same adRequest the banner just loaded with.
            Callback.load(this, this.interstitialId, this.adRequest, new CallbackBinder(this, 4));
        } else if (Objects.equals(this.showApplovin, "yes")) {
            // Only this branch assigns interstitialAd and registers the MAX callbacks that call
            // loadAd on it.
            this.interstitialAd = new MaxInterstitialAd(this.applovinInterstitialId, this);
            this.interstitialAd.setListener(this);
            this.interstitialAd.loadAd();

            // The banner shares this listener, so its failures also raise failedLoadCount and
            // schedule a RetryTask.
            MaxAdView banner = new MaxAdView(this.applovinBannerId, this);
            banner.setListener(this);
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) findViewById(android.R.id.content)).addView(banner, 0);

            // With the banner in the window's content root, games_type_id gets weight 1 and top
            // gravity, with no extra top margin. The cast assumes its parent is a LinearLayout.
            TextView gamesTypeTextView = findViewById(R.id.games_type_id);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gamesTypeTextView.getLayoutParams();
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.TOP;
            gamesTypeTextView.setLayoutParams(layoutParams);

            // The banner starts loading after it is attached and the layout is adjusted.
            banner.loadAd();
        }
        // Wired regardless of which ad branch ran, or if none did.
        findViewById(R.id.start_emulator).setOnClickListener(new ClickHandler(this, 1));
    }
    @Override
    public final void onAdClicked(MaxAd maxAd) {}
    @Override
    public final void onAdCollapsed(MaxAd maxAd) {}
    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure triggers an immediate new interstitial request.
        this.interstitialAd.loadAd();
    }
    @Override
    public final void onAdDisplayed(MaxAd maxAd) {}
    @Override
    public final void onAdExpanded(MaxAd maxAd) {}
    @Override
    public final void onAdHidden(MaxAd maxAd) {
        // Once the interstitial is dismissed, a replacement is requested.
        this.interstitialAd.loadAd();
    }
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // Example: after three failures in a row the delay is 2^3 = 8 s (8000 ms). From the sixth
        // failure on, Math.min keeps it at 64000 ms.
        this.failedLoadCount++;
        // Retry with exponential backoff, capped at 64 seconds
        long delayTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, this.failedLoadCount)));
        // retryHandler uses the main thread's looper, where the screen was built. onDestroy drops
        // a retry still pending.
        this.retryHandler.postDelayed(new RetryTask(this, 1), delayTime);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // A success, from either ad, resets the count so the next failure waits 2 s.
        this.failedLoadCount = 0;
    }

    @Override
    public final void onDestroy() {
        // Clearing with a null token drops every queued RetryTask before the screen is destroyed.
        this.retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
