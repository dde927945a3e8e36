// Part of the stand-in for the native engine "Play": tells Robolectric to reset the engine
// shadows' state between tests, as it does for its own shadows. The shadows themselves are listed
// in robolectric.properties.
package engine;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class EngineShadows implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowBootablesInterop.reset();
        ShadowNativeInterop.reset();
        ShadowSettingsManager.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return List.of();
    }
}
