package storage;

import android.os.Environment;

import java.util.HashSet;

/**
 * Storage paths that the file-path search scans below API level 30.
 */
public final class ScanPaths {
    public static HashSet<String> getPaths() {
        HashSet<String> paths = new HashSet<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
