package com.dalritro.emulator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import listeners.ClickHandler;

import base.CallbackHost;

import ui.ToolbarTheme;

import helpers.ThemeHelper;

/**
 * Settings screen. It listens for preference changes so a theme switch restyles the toolbar
 * immediately.
 */
public class SettingsActivity extends CallbackHost implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Toolbar toolbar;
    public SharedPreferences preferences;

    public static class SettingsFragment extends PreferenceFragmentCompat {

        // Inflates the root screen and schedules a rebind of the list when it changed
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates into the current root screen, so an unchanged result is the same object
            // and no rebind follows.
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is the same file the preference fragment writes to.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and unregistered in onDestroy, keeping registrations balanced across
        // recreation.
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.activity_settings);
        this.toolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new ClickHandler(this, 2));
        // Both XML files are processed on every creation, before the fragment is added.
        loadDefaultPreferences(R.xml.preferences_emu);
        loadDefaultPreferences(R.xml.preferences_ui);
        // On recreation the fragment manager restores the existing fragment. Adding another here
        // would stack a duplicate.
        if (bundle == null) {
            // Replaces the holder's content. An ordinary commit, which does not allow state loss.
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_holder, new SettingsFragment()).commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // With an empty back stack, Up closes the activity. Otherwise it pops only the top
            // entry.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Inflates the given XML with a fresh manager bound to the default preferences file, so its
     * preferences use that file.
     */
    public final void loadDefaultPreferences(int xmlId) {
        // readAgain is true, so the flag that marks defaults as applied is not read and every call
        // inflates again.
        PreferenceManager.setDefaultValues(this, xmlId, true);
    }

    @Override
    public final void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        // Native settings are saved after the activity's own teardown.
        SettingsManager.save();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies toolbar styling on every return, picking up a theme chosen elsewhere.
        ToolbarTheme.styleToolbar(this, toolbar);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a theme change restyles. Other keys are ignored here.
        if (key.equals("ui.theme_selection")) {
            ToolbarTheme.styleToolbar(this, toolbar); ThemeHelper.onThemeChanged(this);
        }
    }
}
