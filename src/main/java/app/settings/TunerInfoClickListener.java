package app.settings;

import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows one of two explanation dialogs for the CPU tuner screen.
 */
public final class TunerInfoClickListener implements View.OnClickListener {
    public final CpuTunerFragment fragment;
    public final int kind;

    public TunerInfoClickListener(CpuTunerFragment cpuTunerFragment, int i) {
        this.kind = i;
        this.fragment = cpuTunerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CpuTunerFragment this$0 = this.fragment;
                int i = CpuTunerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DialogHelper.showExplanation(this$0.hostActivity, R.string.mcps, R.string.mcps_explanation);
                return;
            // Every kind other than 0 shows the governor tuner text.
            default:
                CpuTunerFragment this$02 = this.fragment;
                int i2 = CpuTunerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                DialogHelper.showExplanation(this$02.hostActivity, R.string.governor_tuner, R.string.governor_tuner_explanation);
                return;
        }
    }
}
