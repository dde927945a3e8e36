package helpers;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import ui.ToolbarTheme;

/**
 * Applies the theme chosen in the ui.theme_selection preference as the app's night mode.
 */
public final class ThemeHelper {
    public static void onThemeChanged(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(ToolbarTheme.isDarkTheme(activity) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
