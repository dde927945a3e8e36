package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalritro.emulator.MainActivity;
import com.dalritro.emulator.Notice;
import com.dalritro.emulator.Ready;
import com.dalritro.emulator.Tutorials;
import com.dalritro.emulator.Update;

import base.CallbackHost;
import interstitial.Callback;

/**
 * Button handler of the start screens and of the settings toolbar. kind picks the host: 0 Notice,
 * 1 Ready, 2 SettingsActivity, 3 Tutorials, any other Update.
 */
public final class ClickHandler implements View.OnClickListener {
    public final CallbackHost host;
    public final int kind;

    public ClickHandler(CallbackHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0 -> {
                Notice h = (Notice) this.host;
                open(Tutorials.class, h.bannerId, h.interstitialId, h.showAdmob, h.showApplovin,
                        h.applovinInterstitialId, h.applovinBannerId, h.interstitialAd, h.adLoader);
            }
            case 1 -> {
                Ready h = (Ready) this.host;
                open(MainActivity.class, h.bannerId, h.interstitialId, h.showAdmob, h.showApplovin,
                        h.applovinInterstitialId, h.applovinBannerId, h.interstitialAd, h.adLoader);
            }
            // The toolbar's Up closes the settings screen.
            case 2 -> this.host.finish();
            case 3 -> {
                Tutorials h = (Tutorials) this.host;
                open(Ready.class, h.bannerId, h.interstitialId, h.showAdmob, h.showApplovin,
                        h.applovinInterstitialId, h.applovinBannerId, h.interstitialAd, h.adLoader);
            }
            default -> this.host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((Update) this.host).appLink)));
        }
    }

    /**
     * Opens the next screen with the ad settings handed on, then shows at most one interstitial
     * with the launchers' rule: AppLovin's when it is ready and showApplovin is "yes", else the
     * AdMob one when it is set and showAdmob is "yes".
     */
    private void open(Class<?> next, String banner, String interstitial, String showAdmob, String showApplovin,
            String applovinInterstitial, String applovinBanner, MaxInterstitialAd ad, Callback adLoader) {
        this.host.startActivity(
                new Intent(this.host, next)
                        .putExtra("banner", banner)
                        .putExtra("interstitial", interstitial)
                        .putExtra("showAdmob", showAdmob)
                        .putExtra("showApplovin", showApplovin)
                        .putExtra("applovinInterstitial", applovinInterstitial)
                        .putExtra("applovinBanner", applovinBanner)
        );
        if (ad != null && ad.isReady() && showApplovin.equals("yes")) {
            ad.showAd();
        } else if (adLoader != null && showAdmob.equals("yes")) {
            adLoader.show(this.host);
        }
    }
}
