// Stand-in for the native engine "Play" (not rebuilt here): a Robolectric shadow of NativeInterop.
// Booting checks that the file exists and is a game file; resume and pause keep the machine's
// state; save and load state write and read a state file for the booted game.
package engine;

import android.view.Surface;

import com.dalritro.emulator.NativeInterop;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(NativeInterop.class)
public class ShadowNativeInterop {
    public static Surface surface;
    public static String booted;
    public static boolean running;

    @Implementation
    protected static void setupGsHandler(Surface gsSurface) {
        surface = gsSurface;
    }

    @Implementation
    protected static void bootDiscImage(String path) {
        boot(path);
    }

    @Implementation
    protected static void bootExecutable(String path) {
        boot(path);
    }

    private static void boot(String path) {
        if (!new File(path).isFile()) throw new IllegalArgumentException("No such file: " + path);
        if (!ShadowBootablesInterop.isGameFile(path)) throw new IllegalArgumentException("Not a game file: " + new File(path).getName());
        booted = path;
        running = false;
    }

    @Implementation
    protected static void resumeMachine() {
        running = booted != null;
    }

    @Implementation
    protected static void pauseMachine() {
        running = false;
    }

    @Implementation
    protected static void saveState(int slot) {
        File state = stateFile(slot);
        state.getParentFile().mkdirs();
        try {
            Files.writeString(state.toPath(), booted + "\n" + running);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected static void loadState(int slot) {
        File state = stateFile(slot);
        if (!state.isFile()) throw new IllegalStateException("no state saved in slot " + slot);
        try {
            running = Files.readAllLines(state.toPath()).get(1).equals("true");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static File stateFile(int slot) {
        if (booted == null) throw new IllegalStateException("no game booted");
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "states/" + new File(booted).getName() + "." + slot);
    }

    @Resetter
    public static void reset() {
        surface = null;
        booted = null;
        running = false;
    }
}
