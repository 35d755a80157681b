package app.settings;

import android.widget.LinearLayout;

/**
 * Makes one step section of the optimize screen visible (0 is View.VISIBLE).
 */
public final class StepVisibilityRunnable
implements Runnable {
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
                ((LinearLayout) this.task.this$0.binding.firstStepDiv).setVisibility(0);
                return;
            case 1:
                ((LinearLayout) this.task.this$0.binding.renderThreadSchedDiv).setVisibility(0);
                return;
            default:
                ((LinearLayout) this.task.this$0.binding.finalStepDiv).setVisibility(0);
                return;
        }
    }
}
