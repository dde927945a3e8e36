/*
 * Startup action that, when run, reads one static int field from an activity class picked by kind:
 * 0 ControllerStyle, 1 GamesTypes, 2 MainActivity, 3 Notice, 4 Ready, 5 Tutorials, and any other
 * value, negative included, Update.
 */
package app.ui;

import com.dalritro.emulator.ControllerStyle;
import com.dalritro.emulator.GamesTypes;
import com.dalritro.emulator.MainActivity;
import com.dalritro.emulator.Notice;
import com.dalritro.emulator.Ready;
import com.dalritro.emulator.Tutorials;
import com.dalritro.emulator.Update;

import startup.StartupAction;

public final class ActivityPreloader implements StartupAction {
   /**
    * Fixed at construction; for example kind 9 falls to the default branch and reads
    * Update.DEFAULT_FLAG.
    */
   public final int kind;

   public ActivityPreloader(int kind) {
      this.kind = kind;
   }

   // Reads the static field of the activity class selected by kind.
   public final void run() {
      switch(this.kind) {
      case 0 -> {
            int code = ControllerStyle.DEFAULT_CODE;
         }
      case 1 -> {
            int code = GamesTypes.DEFAULT_CODE;
         }
      case 2 -> {
            int code = MainActivity.REQUEST_CODE;
         }
      case 3 -> {
            int code = Notice.DEFAULT_FLAG;
         }
      case 4 -> {
            int code = Ready.DEFAULT_FLAG;
         }
      case 5 -> {
            int code = Tutorials.DEFAULT_FLAG;
         }
      default -> {
            int code = Update.DEFAULT_FLAG;
         }
      };
   }
}
