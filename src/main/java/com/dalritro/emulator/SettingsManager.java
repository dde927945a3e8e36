/*
 * Exposes settings calls implemented in the native library "Play".
 */
package com.dalritro.emulator;

public abstract class SettingsManager {

    static {
        // Runs on first use of the class, before any native method here can be called.
        System.loadLibrary("Play");
    }
    public static native void save();
    public static native boolean getPreferenceBoolean(String preference);
    public static native void registerPreferenceBoolean(String preference, boolean defaultVal);
}
