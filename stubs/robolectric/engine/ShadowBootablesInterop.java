// Stand-in for the native engine "Play" (not rebuilt here): a Robolectric shadow of
// BootablesInterop that keeps the registered games. A game file is a disc image or an ELF,
// told by its name.
package engine;

import com.dalritro.emulator.Bootable;
import com.dalritro.emulator.BootablesInterop;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(BootablesInterop.class)
public class ShadowBootablesInterop {
    private static final String[] DISC_IMAGES = {".iso", ".bin", ".img", ".cso", ".chd", ".isz", ".cue"};
    private static final Set<String> games = new LinkedHashSet<>();

    /** The engine's Bootable for one registered game file. */
    public static final class Game extends Bootable {
        public final String path;

        Game(String path) {
            this.path = path;
        }
    }

    static boolean isGameFile(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        for (String ending : DISC_IMAGES) {
            if (name.endsWith(ending)) return true;
        }
        return IsBootableExecutablePath(path);
    }

    @Implementation
    protected static void scanBootables(String[] paths) {
        for (String path : paths) scan(new File(path), false);
    }

    @Implementation
    protected static void fullScanBootables(String[] paths) {
        for (String path : paths) scan(new File(path), true);
    }

    private static void scan(File folder, boolean recursive) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.isDirectory()) tryRegisterBootable(file.getPath());
            else if (recursive) scan(file, true);
        }
    }

    @Implementation
    protected static boolean tryRegisterBootable(String path) {
        return isGameFile(path) && games.add(path);
    }

    @Implementation
    protected static boolean IsBootableExecutablePath(String path) {
        return path.toLowerCase(Locale.ROOT).endsWith(".elf");
    }

    @Implementation
    protected static Bootable[] getBootables(int sort) {
        return games.stream().map(Game::new).toArray(Bootable[]::new);
    }

    @Resetter
    public static void reset() {
        games.clear();
    }
}
