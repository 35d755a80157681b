/*
 * Shows an explanation dialog on click: variant 0 uses the sd_tweak title and text, and any other
 * value uses the io_extended_queue pair.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import app.scripts.BaseFragment;
import app.scripts.DialogHelper;
import com.brarenor.lspeedv2.jupryao.R;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulerInfoClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; only 0 is matched explicitly.
     */
    public final int variant;

    public final IoTweaksFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // Both cases need the fragment attached; a null hostActivity makes checkNotNull
                // throw a NullPointerException before any dialog appears.
                BaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.sd_tweak, R.string.sd_tweak_explanation);
                return;
            }
            default: {
                BaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.io_extended_queue, R.string.io_extended_queue_explanation);
                return;
            }
        }
    }

    /**
     * Keeps the I/O tweaks fragment and the case selector.
     */
    public SchedulerInfoClickListener(IoTweaksFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }
}
