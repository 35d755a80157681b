/*
 * Click handler for the GPU tuner's info buttons. Each instance is bound to one GpuTunerFragment
 * and to a kind fixed at construction. onClick reads the fragment's current hostActivity and
 * passes a title and a body string resource to DialogHelper.showExplanation.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DialogHelper;

/**
 * kind 0 shows the explanation for rendering OpenGL ES on the GPU; any other kind shows the one
 * for optimizing buffers.
 */
public final class GpuExplanationClickListener implements View.OnClickListener {
    /**
     * Only 0 is singled out; 1 or any other value falls through to the buffers text.
     */
    public final int kind;
    public final GpuTunerFragment owner;

    public GpuExplanationClickListener(GpuTunerFragment gpuTunerFragment, int kind) {
        this.kind = kind;
        this.owner = gpuTunerFragment;
    }

    @Override
    public final void onClick(View view) {
        // hostActivity is read at click time, not at construction, so it reflects the fragment's
        // state when tapped.
        GpuTunerFragment fragment = this.owner;
        switch (this.kind) {
            case 0: {
                Activity activity = fragment.hostActivity;
                // Throws NullPointerException when the fragment has no activity, for example after
                // it is detached.
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.render_opengles_using_the_gpu, R.string.render_opengles_using_the_gpu_explanation);
                return;
            }
            default: {
                Activity activity = fragment.hostActivity;
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.optimize_buffers, R.string.optimize_buffers_explanation);
                return;
            }
        }
    }
}
