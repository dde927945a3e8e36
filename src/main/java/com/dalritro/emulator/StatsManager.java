/*
 * Reads and clears emulator frame and profiling statistics through native methods in the "Play"
 * library.
 */
package com.dalritro.emulator;

public abstract class StatsManager {
    static {
        // Loads the library once, when the class is first used, before any native call.
        System.loadLibrary("Play");
    }
    public static native String getProfilingInfo();
    public static native boolean isProfiling();
    public static native int getFrames();
    public static native int getDrawCalls();
    public static native void clearStats();
}
