package app.settings;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Changes view visibility: 0 hides the status text, 1 to 3 show the mobile data, location and
 * haptic rows. It touches views, so it must run on the main thread.
 */
public final class VisibilityRunnable implements Runnable {
   public final int action;
   public final OptimizeBatteryFragment.OptimizeTask owner;

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            ((TextView) this.owner.fragment._binding.statusText).setVisibility(8);
            return;
         case 1:
            ((LinearLayout) this.owner.fragment._binding.mobileDataLayout).setVisibility(0);
            return;
         case 2:
            ((LinearLayout) this.owner.fragment._binding.locationLayout).setVisibility(0);
            return;
         // Every action other than 0, 1 or 2 shows the haptic row.
         default:
            ((LinearLayout) this.owner.fragment._binding.hapticFeedbackLayout).setVisibility(0);
            return;
      }
   }

   public VisibilityRunnable(OptimizeBatteryFragment.OptimizeTask optimizeTask, int action) {
      this.action = action;
      this.owner = optimizeTask;
   }
}
