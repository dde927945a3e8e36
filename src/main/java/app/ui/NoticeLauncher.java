/*
 * Click handler on a ControllerStyle screen that opens the Notice screen with the owner's ad
 * settings as extras, then shows at most one interstitial. Every branch does the same: AppLovin's
 * ad wins when loaded, ready and enabled by the exact string "yes"; otherwise the owner's
 * adManager is used when present and enabled.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalritro.emulator.ControllerStyle;
import com.dalritro.emulator.Notice;

public final class NoticeLauncher implements View.OnClickListener {
   /**
    * Only 0 to 2 have their own branches; every other value takes the default, which does the same
    * work.
    */
   public final int mode;
   public final ControllerStyle owner;

   public NoticeLauncher(ControllerStyle owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      switch(this.mode) {
      case 0 -> {
            ControllerStyle owner = this.owner;
            // The Intent is built and started first, reading the owner's current field values at
            // click time under six fixed keys.
            owner.startActivity(
               new Intent(owner, Notice.class)
                  .putExtra("banner", owner.bannerAdUnitId)
                  .putExtra("interstitial", owner.interstitialAdUnitId)
                  .putExtra("showAdmob", owner.showAdmob)
                  .putExtra("showApplovin", owner.showApplovin)
                  .putExtra("applovinInterstitial", owner.applovinInterstitialAdUnitId)
                  .putExtra("applovinBanner", owner.applovinBannerAdUnitId)
            );
            MaxInterstitialAd ad = owner.interstitialAd;
            // If interstitialAd is null or not ready, showApplovin is never compared, so its value
            // only matters once an ad is ready.
            if (ad != null && ad.isReady() && owner.showApplovin.equals("yes")) {
               owner.interstitialAd.showAd();
            } else if (owner.adManager != null && owner.showAdmob.equals("yes")) {
               // Example: no AppLovin ad loaded, adManager set and showAdmob "yes" shows the
               // adManager's ad with owner passed in; with showAdmob "no" nothing is shown.
               owner.adManager.show(owner);
            }
         }
      // Mode 1 repeats the mode 0 steps; a change to the keys or ad order has to be copied into
      // every branch.
      case 1 -> {
            ControllerStyle owner = this.owner;
            owner.startActivity(
               new Intent(owner, Notice.class)
                  .putExtra("banner", owner.bannerAdUnitId)
                  .putExtra("interstitial", owner.interstitialAdUnitId)
                  .putExtra("showAdmob", owner.showAdmob)
                  .putExtra("showApplovin", owner.showApplovin)
                  .putExtra("applovinInterstitial", owner.applovinInterstitialAdUnitId)
                  .putExtra("applovinBanner", owner.applovinBannerAdUnitId)
            );
            MaxInterstitialAd ad = owner.interstitialAd;
            if (ad != null && ad.isReady() && owner.showApplovin.equals("yes")) {
               owner.interstitialAd.showAd();
            } else if (owner.adManager != null && owner.showAdmob.equals("yes")) {
               owner.adManager.show(owner);
            }
         }
      // Mode 2 is the same; the new screen is already started when the ad call runs.
      case 2 -> {
            ControllerStyle owner = this.owner;
            owner.startActivity(
               new Intent(owner, Notice.class)
                  .putExtra("banner", owner.bannerAdUnitId)
                  .putExtra("interstitial", owner.interstitialAdUnitId)
                  .putExtra("showAdmob", owner.showAdmob)
                  .putExtra("showApplovin", owner.showApplovin)
                  .putExtra("applovinInterstitial", owner.applovinInterstitialAdUnitId)
                  .putExtra("applovinBanner", owner.applovinBannerAdUnitId)
            );
            MaxInterstitialAd ad = owner.interstitialAd;
            if (ad != null && ad.isReady() && owner.showApplovin.equals("yes")) {
               owner.interstitialAd.showAd();
            } else if (owner.adManager != null && owner.showAdmob.equals("yes")) {
               owner.adManager.show(owner);
            }
         }
      // Reached by mode 3 and any value outside 0 to 2, with the same launch and ad choice.
      default -> {
            ControllerStyle owner = this.owner;
            owner.startActivity(
               new Intent(owner, Notice.class)
                  .putExtra("banner", owner.bannerAdUnitId)
                  .putExtra("interstitial", owner.interstitialAdUnitId)
                  .putExtra("showAdmob", owner.showAdmob)
                  .putExtra("showApplovin", owner.showApplovin)
                  .putExtra("applovinInterstitial", owner.applovinInterstitialAdUnitId)
                  .putExtra("applovinBanner", owner.applovinBannerAdUnitId)
            );
            MaxInterstitialAd ad = owner.interstitialAd;
            if (ad != null && ad.isReady() && owner.showApplovin.equals("yes")) {
               owner.interstitialAd.showAd();
            } else if (owner.adManager != null && owner.showAdmob.equals("yes")) {
               owner.adManager.show(owner);
            }
         }
      };
   }
}
