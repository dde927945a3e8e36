/*
 * Robolectric tests of the settings screen: the theme preference and its toolbar colours, the
 * app's night mode, both ways to leave by Up, and the point at which the engine settings are
 * saved, counted through ShadowSettingsManager.
 */
package com.dalritro.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import engine.ShadowSettingsManager;

import host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void followTheSystemAgain() {
        // The theme test sets a process-wide night mode, so it is reset after each test to keep
        // later tests independent.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static int toolbarColor(SettingsActivity settings) {
        // Reads the colour that styleToolbar set as the toolbar background.
        return ((ColorDrawable) settings.toolbar.getBackground()).getColor();
    }

    @Test
    public void theScreenListsTheThemeWithItsDefaultAndAThemeChangeRestylesTheToolbar() {
        SettingsActivity settings = Screens.open(SettingsActivity.class, new Intent());
        // Opening the screen stores the preference's default, so the value is there before any
        // user choice.
        assertEquals("light", PreferenceManager.getDefaultSharedPreferences(settings).getString("ui.theme_selection", null));
        assertEquals(ContextCompat.getColor(settings, R.color.toolbar_light), toolbarColor(settings));

        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_holder);
        ListPreference theme = fragment.findPreference("ui.theme_selection");
        // The change listener must accept the value; once it has run and the value is stored, the
        // toolbar and the night mode must both be dark.
        assertTrue(theme.callChangeListener("dark"));
        theme.setValue("dark");
        assertEquals(ContextCompat.getColor(settings, R.color.toolbar_dark), toolbarColor(settings));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppHost.settle();
    }

    @Test
    public void upClosesTheScreenAndLeavingSavesTheEngineSettings() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        int saves = ShadowSettingsManager.saves;
        shadowOf(settings).clickMenuItem(android.R.id.home);
        // The home menu item finishes the screen without saving the engine settings.
        assertTrue(settings.isFinishing());
        assertEquals(saves, ShadowSettingsManager.saves);
        controller.pause().stop().destroy();
        // The save happens once, by the time the screen has gone through pause, stop and destroy.
        assertEquals(saves + 1, ShadowSettingsManager.saves);

        SettingsActivity again = Screens.open(SettingsActivity.class, new Intent());
        assertFalse(again.isFinishing());
        for (int i = 0; i < again.toolbar.getChildCount(); i++) {
            // The toolbar's Up arrow is an ImageButton child, and clicking it must also finish the
            // screen.
            if (again.toolbar.getChildAt(i) instanceof ImageButton up) up.performClick();
        }
        assertTrue(again.isFinishing());
    }
}
