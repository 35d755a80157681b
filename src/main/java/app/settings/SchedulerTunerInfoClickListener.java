/*
 * Shows an explanation dialog on click, picked by variant: 0 for the scheduler tuner, 1 for I/O
 * blocks optimization, and any other value for I/O stats.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import app.scripts.BaseFragment;
import app.scripts.DialogHelper;
import com.brarenor.lspeedv2.jupryao.R;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulerTunerInfoClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; every value other than 0 and 1 falls to the I/O stats case.
     */
    public final int variant;

    public final IoTweaksFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // hostActivity must be non-null when clicked, otherwise checkNotNull throws a
                // NullPointerException and no dialog opens.
                BaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                // The title and explanation resources are passed as a pair to DialogHelper.
                DialogHelper.showExplanation(activity, R.string.scheduler_tuner, R.string.scheduler_tuner_explanation);
                return;
            }
            case 1: {
                BaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.io_blocks_optimization, R.string.io_blocks_optimization_explanation);
                return;
            }
            default: {
                BaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.io_stats, R.string.io_stats_explanation);
                return;
            }
        }
    }

    /**
     * Holds the I/O tweaks fragment and the variant for later clicks.
     */
    public SchedulerTunerInfoClickListener(IoTweaksFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }
}
