/*
 * Opens an explanation dialog for one GPU tuner option when its info button is tapped. The
 * fragment's host activity owns the dialog.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Info-button handler on the GPU tuner screen. `kind` picks the explanation: 0 GPU optimizer, 1
 * OpenGL Skia, and any other value force GPU rendering.
 */
public final class GpuInfoClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so one listener serves exactly one info button. Branches differ only in
     * the pair of string ids they pass.
     */
    public final int kind;
    public final GpuTunerFragment fragment;

    public GpuInfoClickListener(GpuTunerFragment gpuTunerFragment, int kind) {
        this.kind = kind;
        this.fragment = gpuTunerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                GpuTunerFragment gpuTunerFragment = this.fragment;
                Intrinsics.checkNotNullParameter(gpuTunerFragment, "this$0");
                Activity activity = gpuTunerFragment.hostActivity;
                // hostActivity must be set when the button is tapped, or this check throws before
                // any dialog is shown.
                Intrinsics.checkNotNull(activity);
                // Passes the option's title string id and its explanation string id.
                DialogHelper.showExplanation(activity, R.string.gpu_optimizer, R.string.gpu_optimizer_explanation);
                return;
            }
            case 1: {
                GpuTunerFragment gpuTunerFragment = this.fragment;
                Intrinsics.checkNotNullParameter(gpuTunerFragment, "this$0");
                Activity activity = gpuTunerFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.use_opengl_skia, R.string.use_opengl_skia_explanation);
                return;
            }
            default: {
                GpuTunerFragment gpuTunerFragment = this.fragment;
                Intrinsics.checkNotNullParameter(gpuTunerFragment, "this$0");
                Activity activity = gpuTunerFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.force_gpu_rendering, R.string.force_gpu_rendering_explanation);
                return;
            }
        }
    }
}
