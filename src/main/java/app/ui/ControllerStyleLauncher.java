/*
 * Click handler on a GamesTypes screen that opens the ControllerStyle screen and then tries to
 * show one interstitial ad. Every branch builds an Intent carrying the owner's ad unit ids and its
 * showAdmob and showApplovin switches, starts it, then prefers a ready AppLovin ad and falls back
 * to the owner's adManager. All values are read from the owner at click time, so field changes
 * after construction apply to the next click.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalritro.emulator.ControllerStyle;
import com.dalritro.emulator.GamesTypes;

public final class ControllerStyleLauncher implements View.OnClickListener {
   /**
    * Any int is accepted; values outside 0 to 4 take the default branch, which does the same work,
    * so the mode does not change what a click does.
    */
   public final int mode;
   /**
    * Read on each click for its ad ids, switches and ad objects, and used as the Context for the
    * Intent and for adManager.show.
    */
   public final GamesTypes owner;

   public ControllerStyleLauncher(GamesTypes owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      switch(this.mode) {
      case 0 -> {
            GamesTypes owner = this.owner;
            // Six extras are copied under fixed key strings, for example "showApplovin" carrying
            // the owner's string switch; a receiver must use the same keys.
            owner.startActivity(
               new Intent(owner, ControllerStyle.class)
                  .putExtra("banner", owner.bannerAdUnitId)
                  .putExtra("interstitial", owner.interstitialAdUnitId)
                  .putExtra("showAdmob", owner.showAdmob)
                  .putExtra("showApplovin", owner.showApplovin)
                  .putExtra("applovinInterstitial", owner.applovinInterstitialAdUnitId)
                  .putExtra("applovinBanner", owner.applovinBannerAdUnitId)
            );
            // Copied to a local for the null and readiness checks; AppLovin is tried first.
            MaxInterstitialAd ad = owner.interstitialAd;
            // Short-circuit order matters: showApplovin is compared only once a non-null, ready ad
            // exists, and the match is exact and case-sensitive, so "Yes" or "true" skips
            // AppLovin.
            if (ad != null && ad.isReady() && owner.showApplovin.equals("yes")) {
               owner.interstitialAd.showAd();
            } else if (owner.adManager != null && owner.showAdmob.equals("yes")) {
               // Example: a ready ad with showApplovin "no", plus a non-null adManager and
               // showAdmob "yes", shows the adManager's ad here; if neither test passes, no ad is
               // shown but the new screen still opens.
               owner.adManager.show(owner);
            }
         }
      // Same launch and ad fallback as mode 0; edits to the extras or the ad order must be made in
      // every branch to keep modes alike.
      case 1 -> {
            GamesTypes owner = this.owner;
            owner.startActivity(
               new Intent(owner, ControllerStyle.class)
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
      // Mode 2 is identical; startActivity runs before any ad call, so an ad call that throws
      // comes after the screen was already started.
      case 2 -> {
            GamesTypes owner = this.owner;
            owner.startActivity(
               new Intent(owner, ControllerStyle.class)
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
      // Mode 3 is identical too; when both switches are "yes" and both ads are available, only the
      // AppLovin ad is shown because the tests are exclusive.
      case 3 -> {
            GamesTypes owner = this.owner;
            owner.startActivity(
               new Intent(owner, ControllerStyle.class)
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
      // Mode 4 matches the others; showAdmob is read only when adManager is non-null.
      case 4 -> {
            GamesTypes owner = this.owner;
            owner.startActivity(
               new Intent(owner, ControllerStyle.class)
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
      // Reached by any mode other than 0 to 4 and performs the same steps.
      default -> {
            GamesTypes owner = this.owner;
            owner.startActivity(
               new Intent(owner, ControllerStyle.class)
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
