/*
 * Robolectric tests of the start screens' chain: each screen is opened with string extras through
 * the Screens helper, a button is tapped, and the started Intent is checked for the next screen's
 * class and the ad settings handed on. Other tests check which interstitial a tap shows, counted
 * through Screens.logged, where each network's banner lands in the view tree, and the delay of the
 * AppLovin retries after a failed load. Screens can be tweaked between taps, since ClickHandler
 * reads the host's fields only when a tap happens.
 */
package com.dalritro.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdView;

import app.ui.CallbackBinder;

import host.AppHost;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Extras that turn on AppLovin alone; the tests below pass an empty interstitial id and then
     * expect its load to fail.
     */
    private static Intent appLovin(String interstitial) {
        return Screens.extras("showApplovin", "yes", "applovinInterstitial", interstitial, "applovinBanner", "ab");
    }

    @Test
    public void eachTapOpensTheNextScreenWithTheAdSettingsHandedOn() throws Exception {
        // GamesTypes takes the splash's key names, banner1 and interstitial1.
        Activity screen = Screens.open(GamesTypes.class, Screens.extras("banner1", "b", "interstitial1", "i", "showAdmob", "yes",
                "showApplovin", "no", "applovinInterstitial", "ai", "applovinBanner", "ab"));
        // Tutorials and Ready both use start_emulator, so that id is tapped twice.
        int[] taps = {R.id.button1, R.id.button4, R.id.continue_btn, R.id.start_emulator, R.id.start_emulator};
        List<Class<?>> screens = List.of(ControllerStyle.class, Notice.class, Tutorials.class, Ready.class, MainActivity.class);
        // From the first tap on, banner1 and interstitial1 travel as banner and interstitial, and
        // every screen must hand on the same six values.
        Intent handedOn = Screens.extras("banner", "b", "interstitial", "i", "showAdmob", "yes", "showApplovin", "no",
                "applovinInterstitial", "ai", "applovinBanner", "ab");
        for (int i = 0; i < taps.length; i++) {
            Intent next = Screens.tap(screen, taps[i]);
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            for (String key : handedOn.getExtras().keySet()) assertEquals(key, handedOn.getStringExtra(key), next.getStringExtra(key));
            // With showAdmob "yes" and showApplovin "no", each tap must show the AdMob
            // interstitial once, so the count runs 1, 2, 3, 4, 5.
            assertEquals(i + 1, Screens.logged("AdMob", "interstitial shown: i"));
            // The next screen is opened from the captured Intent, so its extras are exactly what
            // the tap handed on.
            screen = Screens.open(next);
        }
        // MainActivity got showAdmob "yes", so its onCreate took the Callback.load path; the test
        // expects callback to be set by then.
        assertNotNull(((MainActivity) screen).callback);

        Update update = Screens.open(Update.class, Screens.extras("appLink", "https://example.com/app"));
        // Update's button opens appLink as an ACTION_VIEW Intent.
        Intent link = Screens.tap(update, R.id.update);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/app", link.getDataString());
    }

    @Test
    public void aTapShowsAppLovinFirstThenAdMobAndNoneWhenCleared() {
        Notice notice = Screens.open(Notice.class, Screens.extras("showAdmob", "yes", "interstitial", "i"));
        // The notice gets its own AppLovin interstitial, loaded and settled, so isReady can be
        // true when the button is tapped.
        notice.interstitialAd = new MaxInterstitialAd("ai", notice);
        notice.interstitialAd.setListener(notice);
        notice.interstitialAd.loadAd();
        AppHost.settle();
        // Set after opening; the click handler reads this field on each tap.
        notice.showApplovin = "yes";
        Screens.tap(notice, R.id.continue_btn);
        assertEquals(1, Screens.logged("AppLovin", "interstitial shown"));
        assertEquals(0, Screens.logged("AdMob", "interstitial shown"));

        // The hidden interstitial was loaded again, but "Yes" is not "yes".
        assertTrue(notice.interstitialAd.isReady());
        // The check is case sensitive, so "Yes" skips AppLovin and the AdMob branch runs, since
        // showAdmob is "yes".
        notice.showApplovin = "Yes";
        Screens.tap(notice, R.id.continue_btn);
        assertEquals(1, Screens.logged("AppLovin", "interstitial shown"));
        assertEquals(1, Screens.logged("AdMob", "interstitial shown"));

        // The test expects no interstitial after this clear: AdMob's count stays 1, and "Yes"
        // still keeps AppLovin out.
        new CallbackBinder(notice, 3).clear(null);
        Screens.tap(notice, R.id.continue_btn);
        assertEquals(1, Screens.logged("AdMob", "interstitial shown"));
    }

    @Test
    public void theAdMobBannerGoesInTheLayoutAndAppLovinsAtTheTopOfTheContent() {
        GamesTypes admob = Screens.open(GamesTypes.class, Screens.extras("showAdmob", "yes", "banner1", "b"));
        // The AdMob banner is expected as the layout's first child.
        assertTrue(((ViewGroup) admob.findViewById(R.id.games_layout)).getChildAt(0) instanceof AdView);

        GamesTypes appLovin = Screens.open(GamesTypes.class, appLovin("ai"));
        ViewGroup content = appLovin.findViewById(android.R.id.content);
        // The AppLovin banner is expected at index 0 of the content view, pushing games_layout to
        // index 1.
        assertTrue(content.getChildAt(0) instanceof MaxAdView);
        assertSame(appLovin.findViewById(R.id.games_layout), content.getChildAt(1));
    }

    @Test
    public void aFailedAppLovinLoadIsRetriedWithABackoffThatALoadResets() {
        // An empty interstitial id makes every load fail, so each retry schedules the next one.
        Screens.open(Ready.class, appLovin(""));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The banner's load reset the count that the interstitial's first failure set.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            // Runs the pending retry; idle then handles its failure, which schedules the next
            // retry.
            looper.runToNextTask();
            looper.idle();
            // The delay is the next task's time minus now: it doubles from 2 s and stops at 64 s,
            // so the sequence is 2, 4, 8, 16, 32, 64, 64.
            assertEquals(seconds * 1000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
        }
    }

    @Test
    public void eachScreensRetryReloadsItsOwnInterstitial() {
        for (Class<? extends Activity> screen : List.of(GamesTypes.class, ControllerStyle.class, Notice.class, Tutorials.class, Ready.class)) {
            Activity host = Screens.open(screen, appLovin(""));
            // Two seconds covers the first retry delay seen in the backoff test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The counter has two names: retryCount on GamesTypes and ControllerStyle,
            // failedLoadCount on the other three.
            int failures = host instanceof GamesTypes g ? g.retryCount : host instanceof ControllerStyle c ? c.retryCount
                    : host instanceof Notice n ? n.failedLoadCount : host instanceof Tutorials t ? t.failedLoadCount : ((Ready) host).failedLoadCount;
            // The class name is the message, so a failure names the screen.
            assertEquals(screen.getName(), 1, failures);
        }
    }
}
