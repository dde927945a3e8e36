/*
 * Ties the emulator's drawing surface to native code: each surfaceChanged call hands the surface
 * to NativeInterop, sets the activity's surfaceReady flag, then calls startEmulation, so the flag
 * is already true when emulation starts. Creation and destruction are only logged.
 */
package app.ui;

import android.util.Log;
import android.view.SurfaceHolder;

import com.dalritro.emulator.EmulatorActivity;
import com.dalritro.emulator.NativeInterop;

public final class SurfaceCallback implements SurfaceHolder.Callback {
   public final EmulatorActivity activity;

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // Runs again on every size or format change, so startEmulation can be called more than once.
      NativeInterop.setupGsHandler(holder.getSurface());
      this.activity.surfaceReady = true;
      this.activity.startEmulation();
   }

   public SurfaceCallback(EmulatorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void surfaceCreated(SurfaceHolder surfaceholder) {
      Log.w("PS2 Emulator", "surfaceCreated");
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
      Log.w("PS2 Emulator", "surfaceDestroyed");
   }
}
