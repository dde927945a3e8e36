package com.dalritro.emulator;

import android.view.Surface;

/**
 * Java entry points into the native "Play" library that runs the emulated machine. The boot calls
 * throw with a message when the file can't be booted, loadState when there is no state to load.
 */
public abstract class NativeInterop {
    static {
        System.loadLibrary("Play");
    }

    public static native void setupGsHandler(Surface surface);
    public static native void bootDiscImage(String path);
    public static native void bootExecutable(String path);
    public static native void resumeMachine();
    public static native void pauseMachine();
    public static native void saveState(int slot);
    public static native void loadState(int slot);
}
