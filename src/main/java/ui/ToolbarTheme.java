/*
 * Reads the theme preference to tell dark from light, and colours a toolbar's background and title
 * to match.
 */
package ui;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.dalritro.emulator.R;

/**
 * Colours a toolbar for the theme chosen in the ui.theme_selection preference.
 */
public final class ToolbarTheme {
    public static boolean isDarkTheme(Activity activity) {
        // Only the exact value "dark" counts; a missing preference reads as "light", and any other
        // value also gives the light theme.
        return "dark".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("ui.theme_selection", "light"));
    }

    public static void styleToolbar(Activity activity, Toolbar toolbar) {
        boolean dark = isDarkTheme(activity);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, dark ? R.color.toolbar_dark : R.color.toolbar_light));
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, dark ? R.color.toolbar_dark_text : R.color.toolbar_light_text));
    }
}
