// Stand-in for the native engine "Play" (not rebuilt here): a Robolectric shadow of
// SettingsManager that counts how often the engine's settings were saved.
package engine;

import com.dalritro.emulator.SettingsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(SettingsManager.class)
public class ShadowSettingsManager {
    public static int saves;

    @Implementation
    protected static void save() {
        saves++;
    }

    @Resetter
    public static void reset() {
        saves = 0;
    }
}
