/*
 * Holds a binding with three step sections and a task type that links back to the fragment, which
 * StepVisibilityRunnable reads.
 */
package app.settings;

import android.widget.LinearLayout;

/**
 * The render-thread optimize screen whose step sections StepVisibilityRunnable shows. No screen of the
 * app opens it, so it holds just what that runnable reads: its binding's three sections and the
 * task that reaches the screen.
 */
public final class OptimizeFragment {
    /**
     * Null until something assigns it, so readers need it set before use.
     */
    public Binding binding;

    public static final class Binding {
        public LinearLayout firstStepDiv;
        public LinearLayout renderThreadSchedDiv;
        public LinearLayout finalStepDiv;
    }

    public static final class OptimizeTask {
        public OptimizeFragment fragment;
    }
}
