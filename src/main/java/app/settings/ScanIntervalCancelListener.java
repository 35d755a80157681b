/*
 * Cancels whichever dialog it is attached to and ignores the button index. It does this through
 * one shared instance created when the class loads.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless shared listener that cancels its dialog, firing any cancel listener.
 */
public final class ScanIntervalCancelListener implements DialogInterface.OnClickListener {
   public static final ScanIntervalCancelListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int defaultMode = NetOptimizerFragment.DEFAULT_MODE;
      // A null dialog throws here, before cancel runs, with "dialog" named as the parameter.
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      dialog.cancel();
   }

   static {
      INSTANCE = new ScanIntervalCancelListener();
   }
}
