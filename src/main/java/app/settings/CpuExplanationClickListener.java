/*
 * Opens one of two explanation dialogs from the CPU tuner screen; the choice is fixed by the
 * action given at construction. CpuTunerFragment passes 0 for the mpdecision button and 1 for the
 * CPU optimizer button.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an explanation dialog on the CPU tuner screen. Action 0 explains mpdecision; any other
 * value explains the CPU optimizer.
 */
public final class CpuExplanationClickListener implements View.OnClickListener {
    public final int action;
    public final CpuTunerFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CpuTunerFragment cpuTunerFragment = this.owner;
                // Fails with a NullPointerException naming this$0 if the listener was built with a
                // null fragment.
                Intrinsics.checkNotNullParameter(cpuTunerFragment, "this$0");
                Activity activity = cpuTunerFragment.hostActivity;
                // Throws if the fragment has no host activity, so a click after it detaches fails
                // here before any dialog is built.
                Intrinsics.checkNotNull(activity);
                // Title and body are both string resources, so the text follows the app's locale.
                DialogHelper.showExplanation(activity, R.string.mpdecision, R.string.mpdecision_explanation);
                return;
            // Every action other than 0, negative values included, shows the optimizer
            // explanation.
            default:
                CpuTunerFragment cpuTunerFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(cpuTunerFragment2, "this$0");
                Activity activity2 = cpuTunerFragment2.hostActivity;
                Intrinsics.checkNotNull(activity2);
                DialogHelper.showExplanation(activity2, R.string.cpu_optimizer, R.string.cpu_optimizer_explanation);
                return;
        }
    }

    public CpuExplanationClickListener(CpuTunerFragment cpuTunerFragment, int action) {
        this.action = action;
        this.owner = cpuTunerFragment;
    }
}
