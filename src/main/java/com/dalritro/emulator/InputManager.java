/*
 * Native bridge to the "Play" library that sets button and axis states and returns virtual pad
 * items for a screen size.
 */
package com.dalritro.emulator;

public abstract class InputManager
{
	static
	{
		System.loadLibrary("Play");
	}
	
	public static native void setButtonState(int buttonId, boolean pressed);
	public static native void setAxisState(int axisId, float axisValue);
	public static native String	getVirtualPadItems(float screenWidth, float screenHeight);
}
