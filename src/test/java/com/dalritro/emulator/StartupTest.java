/*
 * Tests StartupTask as run by SplashScreenActivity: a settings file is served from a local
 * HttpServer, the splash is opened, and the test checks that the splash finishes and which screen
 * it opened with which extras. A null body starts no server, so the settings can't be read and the
 * fallback path runs.
 */
package com.dalritro.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import host.SettingsServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * The %s fills update; the object holds every key that either branch of onPostExecute hands
     * on.
     */
    private static final String SETTINGS = "{\"update\":\"%s\",\"banner1\":\"b1\",\"interstitial1\":\"i1\",\"showAdmob\":\"yes\","
            + "\"showApplovin\":\"no\",\"applovinBanner\":\"ab\",\"applovinInterstitial\":\"ai\",\"appLink\":\"https://example.com/app\"}";

    private Intent splashOpens(String served) throws Exception {
        HttpServer server = null;
        // Null means nothing is served, so the read in doInBackground fails.
        if (served != null) {
            Path file = Files.createTempFile("settings", ".json");
            Files.writeString(file, served);
            server = SettingsServer.start(file, SettingsServer.PORT);
        }
        try {
            // The splash must already be finishing, and finish is onPostExecute's last step, so
            // the task has run by now.
            assertTrue(Screens.open(SplashScreenActivity.class, new Intent()).isFinishing());
            // The Intent that the splash started.
            return Screens.next();
        } finally {
            // Stopping at once frees the fixed port for the next test.
            if (server != null) server.stop(0);
        }
    }

    @Test
    public void servedSettingsOpenGamesTypesWithTheirValues() throws Exception {
        // With update "no", the else branch hands on its six keys.
        Intent next = splashOpens(String.format(SETTINGS, "no"));
        assertEquals(GamesTypes.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", next.getStringExtra("banner1"));
        assertEquals("i1", next.getStringExtra("interstitial1"));
        assertEquals("yes", next.getStringExtra("showAdmob"));
        assertEquals("no", next.getStringExtra("showApplovin"));
        assertEquals("ai", next.getStringExtra("applovinInterstitial"));
        assertEquals("ab", next.getStringExtra("applovinBanner"));
        // appLink is served but is read only by the Update branch.
        assertFalse(next.hasExtra("appLink"));
    }

    @Test
    public void updateYesOpensUpdateWithItsLink() throws Exception {
        // With update "yes", the Update branch runs, and it hands on appLink and the banner keys.
        Intent next = splashOpens(String.format(SETTINGS, "yes"));
        assertEquals(Update.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/app", next.getStringExtra("appLink"));
        assertEquals("b1", next.getStringExtra("banner1"));
        assertEquals("ab", next.getStringExtra("applovinBanner"));
        // The interstitial keys are not among the keys the Update branch hands on.
        assertFalse(next.hasExtra("interstitial1"));
    }

    @Test
    public void unreadableSettingsOpenGamesTypesWithoutAds() throws Exception {
        Intent next = splashOpens(null);
        assertEquals(GamesTypes.class.getName(), next.getComponent().getClassName());
        // The fallback Intent gets no extras at all, so getExtras gives null.
        assertNull(next.getExtras());
    }
}
