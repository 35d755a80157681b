/*
 * Shows one of two explanation dialogs on the CPU tuner screen in the fragment's host activity.
 * Kind 0 explains mcps, and every other kind explains the governor tuner.
 */
package app.settings;

import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TunerInfoClickListener implements View.OnClickListener {
    /**
     * Supplies the host activity each dialog opens in; it is read only when a click arrives.
     */
    public final CpuTunerFragment fragment;
    public final int kind;

    public TunerInfoClickListener(CpuTunerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CpuTunerFragment fragment = this.fragment;
                // Throws before a dialog is built if no fragment was stored.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.mcps, R.string.mcps_explanation);
                return;
            }
            // Any kind other than 0, including a negative value, lands here.
            default: {
                CpuTunerFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.governor_tuner, R.string.governor_tuner_explanation);
                return;
            }
        }
    }
}
