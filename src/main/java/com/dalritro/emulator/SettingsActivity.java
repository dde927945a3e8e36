package com.dalritro.emulator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.PopBackStackState;
import androidx.preference.PreferenceScreen;

import listeners.ClickHandler;

import base.CallbackHost;

import ui.ScanPaths;

import java.util.ArrayList;

import helpers.ThemeHelper;

import prefs.PreferenceHelper;
import prefs.PreferenceListFragment;

/**
 * Settings screen. It listens for preference changes so a theme switch restyles the toolbar
 * immediately.
 */
public class SettingsActivity extends CallbackHost implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Toolbar toolbar;
    public SharedPreferences preferences;

    public static class SettingsFragment extends PreferenceListFragment {

        // Inflates the root screen and schedules a rebind of the list when it changed
        @Override
        public final void onCreatePreferences() {
            // The manager exists only after the fragment's super.onCreate. Otherwise this throws
            // below.
            PreferenceHelper preferenceManager = this.preferenceManager;
            if (preferenceManager != null) {
                // Inflates into the current root screen, so an unchanged result is the same object
                // and no rebind follows.
                PreferenceScreen createPreferenceScreen = preferenceManager.inflateFromResource(requireContext(), R.xml.preferences, this.preferenceManager.preferenceScreen);
                PreferenceHelper preferenceManager2 = this.preferenceManager;
                PreferenceScreen       preferenceScreen = preferenceManager2.preferenceScreen;
                boolean changed = false;
                if (createPreferenceScreen != preferenceScreen) {
                    if (preferenceScreen != null) {
                        // The replaced screen is detached before the new one takes its place.
                        preferenceScreen.onDetached();
                    }
                    preferenceManager2.preferenceScreen = createPreferenceScreen;
                    changed = true;
                }
                if (changed) {
                    // This is set even before init finishes, so the list can be bound once init
                    // completes.
                    this.havePrefs = true;
                    if (this.initDone) {
                        Handler handler = this.handler;
                        // The hasMessages check coalesces repeated changes into a single pending
                        // rebind message.
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            } else {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 0 is Context.MODE_PRIVATE. This is the same file the preference fragment writes to.
        this.preferences = getSharedPreferences(PreferenceHelper.getDefaultSharedPreferencesName(this), 0);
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
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            // Operation 2 replaces the holder's content
            transaction.doAddOp(R.id.settings_fragment_holder, new SettingsFragment(), null, 2);
            // Passing false makes this an ordinary commit, which does not allow state loss.
            transaction.commitInternal(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            ArrayList arrayList = getSupportFragmentManager().mBackStack;
            // With an empty back stack, Up closes the activity. Otherwise it pops only the top
            // entry.
            if ((arrayList != null ? arrayList.size() : 0) == 0) {
                finish();
            } else {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.enqueueAction(new PopBackStackState(supportFragmentManager, -1, 0), false);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Inflates the given XML with a fresh manager bound to the default preferences file, so its
     * preferences use that file.
     */
    public final void loadDefaultPreferences(int xmlId) {
        SharedPreferences sharedPreferences;
        String prefsName = PreferenceHelper.getDefaultSharedPreferencesName(this);
        sharedPreferences = getSharedPreferences("_has_set_default_values", 0);
        PreferenceHelper prefManager = new PreferenceHelper(this);
        prefManager.sharedPreferencesName = prefsName;
        prefManager.sharedPreferencesMode = 0;
        prefManager.sharedPreferences = null;
        prefManager.inflateFromResource(this, xmlId, null);
        // Marks that defaults were applied. This method never reads the flag, so every call
        // inflates again.
        sharedPreferences.edit().putBoolean("_has_set_default_values", true).apply();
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
        ScanPaths.styleToolbar(this, toolbar);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a theme change restyles. Other keys are ignored here.
        if (key.equals("ui.theme_selection")) {
            ScanPaths.styleToolbar(this, toolbar); ThemeHelper.onThemeChanged(this);
        }
    }
}
