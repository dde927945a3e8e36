/*
 * Test helpers that build activities through Robolectric and read the intents the app starts.
 */
package com.dalritro.emulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Opens screens and follows taps the way the device does, letting the app's work finish. */
final class Screens {
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the class is looked up by that name.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static Intent next() {
        // Each call takes the oldest started intent off the queue, and gives null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.settle();
        return next();
    }

    static Intent extras(String... keysAndValues) {
        Intent intent = new Intent();
        // Reads key and value pairs, so an odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        return intent;
    }

    /** How many log lines of the tag contain the text. */
    static long logged(String tag, String text) {
        // Only INFO level and above count; debug and verbose lines are skipped.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.type >= Log.INFO && item.msg.contains(text)).count();
    }
}
