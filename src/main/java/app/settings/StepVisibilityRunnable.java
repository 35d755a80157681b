/*
 * A Runnable that reveals one section of the optimize screen, chosen by the step number fixed at
 * construction. It reaches the views through the task's fragment binding.
 */
package app.settings;

import android.view.View;

/**
 * Makes one step section of the optimize screen visible (0 is View.VISIBLE).
 */
public final class StepVisibilityRunnable
implements Runnable {
    /**
     * Any value other than 0 or 1, negatives included, falls to the final section.
     */
    public final int step;
    public final OptimizeFragment.OptimizeTask task;

    public StepVisibilityRunnable(OptimizeFragment.OptimizeTask task, int step) {
        this.step = step;
        this.task = task;
    }

    @Override
    public final void run() {
        // Step 0 shows the first section and step 1 the render-thread section. Every other value
        // shows the final section.
        switch (this.step) {
            case 0:
                // The binding is read through the task when run executes, not at construction, so
                // it must exist by then. Visibility is only ever set to VISIBLE, so running twice
                // changes nothing more.
                this.task.fragment.binding.firstStepDiv.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.task.fragment.binding.renderThreadSchedDiv.setVisibility(View.VISIBLE);
                return;
            default:
                this.task.fragment.binding.finalStepDiv.setVisibility(View.VISIBLE);
                return;
        }
    }
}
