/*
 * Static native calls into the "Play" library that scan paths for bootables, register and check
 * single paths, list bootables by a sort code, purge missing files and fetch game titles.
 */
package com.dalritro.emulator;

abstract public class BootablesInterop 
{
	/**
	 * Loads the library when the class is initialized, before any native method here is called.
	 */
	static
	{
		System.loadLibrary("Play");
	}

	public static native void 		 scanBootables(String[] Scanpaths);
	public static native void 		 fullScanBootables(String[] Scanpaths);
	public static native boolean 	 tryRegisterBootable(String bootablePath);
	public static native boolean 	 IsBootableExecutablePath(String bootablePath);
	public static native Bootable[]  getBootables(int sort);
	public static native void 		 PurgeInexistingFiles();
	public static native void 		 fetchGameTitles();
}
