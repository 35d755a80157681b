/*
 * Runnable that changes one view on the optimize task's fragment, picked by the action code:
 * action 0 hides the status text, while 1, 2 and any other value show the mobile data, location
 * and haptic feedback cards in turn. It touches views, so it has to run on the main thread.
 */
package app.settings;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
   public final int action;
   /**
    * The views are reached through this task's fragment binding, so the binding must still exist
    * when the runnable runs.
    */
   public final OptimizeBatteryFragment.OptimizeTask task;

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            this.task.fragment._binding.statusText.setVisibility(View.GONE);
            return;
         case 1:
            this.task.fragment._binding.mobileDataLayout.setVisibility(View.VISIBLE);
            return;
         case 2:
            this.task.fragment._binding.locationLayout.setVisibility(View.VISIBLE);
            return;
         default:
            this.task.fragment._binding.hapticFeedbackLayout.setVisibility(View.VISIBLE);
            return;
      }
   }

   /**
    * The caller chooses which view changes by the action code.
    */
   public VisibilityRunnable(OptimizeBatteryFragment.OptimizeTask task, int action) {
      this.action = action;
      this.task = task;
   }
}
