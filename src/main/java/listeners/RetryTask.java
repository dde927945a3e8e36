package listeners;

import com.dalritro.emulator.ControllerStyle;
import com.dalritro.emulator.GamesTypes;
import com.dalritro.emulator.Ready;
import com.dalritro.emulator.Tutorials;

import base.CallbackHost;

/**
 * The delayed retry of a failed AppLovin load: reloads the host's interstitial. kind picks the
 * host class: 0 Tutorials, 1 Ready, 2 ControllerStyle, any other GamesTypes.
 */
public final class RetryTask implements Runnable {
    public final CallbackHost host;
    public final int kind;

    public RetryTask(CallbackHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> ((Tutorials) this.host).interstitialAd.loadAd();
            case 1 -> ((Ready) this.host).interstitialAd.loadAd();
            case 2 -> ((ControllerStyle) this.host).interstitialAd.loadAd();
            default -> ((GamesTypes) this.host).interstitialAd.loadAd();
        }
    }
}
