/*
 * Shows the update screen with an update button wired to a ClickHandler and, at most, one banner
 * ad. onCreate reads the flags, banner ids and appLink from the extras, then shows an AdMob banner
 * or a MAX banner depending on which flag is "yes". No interstitial is requested here, and every
 * MAX callback is empty, so a failed banner load is not retried.
 */
package com.dalritro.emulator;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.ui.ActivityPreloader;
import listeners.ClickHandler;

import base.CallbackHost;

import request.RequestConfig;

import java.util.Objects;

import ads.AdRequestWrapper;
import ads.AdSizes;

public class Update extends CallbackHost implements MaxAdViewAdListener {
    /**
     * Compared to "yes"; only an exact match selects the AdMob banner.
     */
    public String showAdmob;
    /**
     * Defaults to "", which, like "no", fails the "yes" check.
     */
    public String showApplovin;
    public String bannerId;
    public String applovinBannerId;
    public final AdRequestWrapper adRequest;
    public static final int DEFAULT_FLAG = 0;
    public String appLink;

    public Update() {
        this.adRequest = new AdRequestWrapper(new RequestConfig(13));
        this.bannerId = "";
        this.showAdmob = "no";
        this.appLink = "";
        this.showApplovin = "";
        this.applovinBannerId = "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The AdMob banner id comes from the key "banner1", not "banner". A missing key leaves
            // it null when extras exist.
            this.bannerId = extras.getString("banner1");
            this.showAdmob = extras.getString("showAdmob");
            this.appLink = extras.getString("appLink");
            this.showApplovin = extras.getString("showApplovin");
            this.applovinBannerId = extras.getString("applovinBanner");
        }
        super.onCreate(bundle);
        setContentView(R.layout.update);
        LinearLayout gamesLayout = findViewById(R.id.games_layout);
        if (Objects.equals(this.showAdmob, "yes")) {
            // MobileAds is initialized before the banner is created, inserted as child 0 of
            // games_layout and loaded.
            MobileAds.initialize(this, new ActivityPreloader(6));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setAdUnitId(this.bannerId);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gamesLayout.addView(adView, 0);
            adView.loadAd(this.adRequest);
        } else if (Objects.equals(this.showApplovin, "yes")) {
            // This screen is the banner's only listener, and every callback below does nothing.
            MaxAdView banner = new MaxAdView(this.applovinBannerId, this);
            banner.setListener(this);
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) findViewById(android.R.id.content)).addView(banner, 0);

            // The banner goes into the window's content root. games_type_id gets weight 1 and top
            // gravity, and its parent must be a LinearLayout for the cast.
            TextView gamesTypeTextView = findViewById(R.id.games_type_id);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gamesTypeTextView.getLayoutParams();
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.TOP;
            gamesTypeTextView.setLayoutParams(layoutParams);

            // Loading starts once the banner is attached and the params are set.
            banner.loadAd();
        }
        // The update button is wired in every case, with or without an ad.
        findViewById(R.id.update).setOnClickListener(new ClickHandler(this, 4));
    }
    @Override
    public final void onAdClicked(MaxAd maxAd) {}
    @Override
    public final void onAdCollapsed(MaxAd maxAd) {}
    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {}
    @Override
    public final void onAdDisplayed(MaxAd maxAd) {}
    @Override
    public final void onAdExpanded(MaxAd maxAd) {}
    @Override
    public final void onAdHidden(MaxAd maxAd) {}
    /**
     * No counter or delayed retry exists here, so one failure leaves the banner empty.
     */
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {}

    @Override
    public final void onAdLoaded(MaxAd maxAd) {}
    @Override
    public final void onDestroy() {
        // Nothing is scheduled by this screen, so only the superclass cleanup runs.
        super.onDestroy();
    }
}
