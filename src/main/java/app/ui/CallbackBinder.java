/*
 * Binds an interstitial callback into a field of one host activity chosen by kind, and clears that
 * field when loading fails. apply casts the delivered object to Callback and hands it to
 * setCallback, so apply and setCallback write the same field for a given kind.
 */
package app.ui;

import com.dalritro.emulator.ControllerStyle;
import com.dalritro.emulator.GamesTypes;
import com.dalritro.emulator.MainActivity;
import com.dalritro.emulator.Notice;
import com.dalritro.emulator.Ready;
import com.dalritro.emulator.Tutorials;

import interstitial.Callback;
import ads.CallbackBase;
import base.CallbackHost;
import errors.LoadError;

public final class CallbackBinder extends CallbackBase {
   /**
    * Picks both the host's class and its field: 0 ControllerStyle.adManager, 1
    * GamesTypes.adManager, 2 MainActivity.callback, 3 Notice.adLoader, 4 Ready.adLoader, any other
    * value Tutorials.adLoader.
    */
   public final int kind;
   /**
    * Must be an instance of the class that kind selects, or the casts below throw
    * ClassCastException.
    */
   public final CallbackHost host;

   public CallbackBinder(CallbackHost host, int kind) {
      super();
      this.kind = kind;
      this.host = host;
   }

   public final void setCallback(Callback c) {
      switch(this.kind) {
      case 0 -> {
               ((ControllerStyle)this.host).adManager = c;
            }
      case 1 -> {
               ((GamesTypes)this.host).adManager = c;
            }
      case 2 -> {
               ((MainActivity)this.host).callback = c;
            }
      case 3 -> {
               ((Notice)this.host).adLoader = c;
            }
      case 4 -> {
               ((Ready)this.host).adLoader = c;
            }
      default -> {
               ((Tutorials)this.host).adLoader = c;
            }
      }
   }

   @Override
   public final void clear(LoadError error) {
      // The error's content is not read; only the field kind selects is nulled, e.g. kind 2 clears
      // MainActivity.callback.
      switch(this.kind) {
      case 0 -> {
               ((ControllerStyle)this.host).adManager = null;
            }
      case 1 -> {
               ((GamesTypes)this.host).adManager = null;
            }
      case 2 -> {
               ((MainActivity)this.host).callback = null;
            }
      case 3 -> {
               ((Notice)this.host).adLoader = null;
            }
      case 4 -> {
               ((Ready)this.host).adLoader = null;
            }
      default -> {
               ((Tutorials)this.host).adLoader = null;
            }
      }
   }

   @Override
   public final void apply(Object c) {
      switch(this.kind) {
      case 0 -> this.setCallback((Callback)c);
      case 1 -> this.setCallback((Callback)c);
      case 2 -> this.setCallback((Callback)c);
      case 3 -> this.setCallback((Callback)c);
      case 4 -> this.setCallback((Callback)c);
      default -> this.setCallback((Callback)c);
      }
   }
}
