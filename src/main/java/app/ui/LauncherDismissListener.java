/*
 * Dialog button listener that finishes the launcher activity whichever button was pressed,
 * ignoring both arguments.
 */
package app.ui;

import android.content.DialogInterface;

import com.dalritro.emulator.ExternalEmulatorLauncher;

public final class LauncherDismissListener implements DialogInterface.OnClickListener {
   public final ExternalEmulatorLauncher launcher;

   @Override
   public final void onClick(DialogInterface unused, int ignored) {
      this.launcher.finish();
   }

   public LauncherDismissListener(ExternalEmulatorLauncher launcher) {
      this.launcher = launcher;
   }
}
