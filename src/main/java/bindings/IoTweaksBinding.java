/*
 * Keeps the I/O tweaks screen's views as public final fields, set once from views the caller has
 * already found. It inflates nothing and holds no other state, so all behaviour belongs to the
 * code that reads these fields.
 */
package bindings;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of layout fragment_io_tweaks, found by the fragment that inflates it.
 */
public final class IoTweaksBinding {
    public final ConstraintLayout root;
    /**
     * The only spinner. Every other setting below is a switch, and each control is followed by its
     * Explanation image button.
     */
    public final AppCompatSpinner ioBlocksOptimization;
    public final AppCompatImageButton ioBlocksOptimizationExplanation;
    public final SwitchMaterial ioExtendedQueue;
    public final AppCompatImageButton ioExtendedQueueExplanation;
    public final SwitchMaterial ioStats;
    public final AppCompatImageButton ioStatsExplanation;
    public final SwitchMaterial schedulerTuner;
    public final AppCompatImageButton schedulerTunerExplanation;
    public final SwitchMaterial sdTweak;
    public final AppCompatImageButton sdTweakExplanation;
    /**
     * A container view with no Explanation partner, unlike the controls above.
     */
    public final LinearLayout sdTweakLayout;

    /**
     * Twelve arguments are stored unchecked in field order, and a null argument leaves a null
     * field. The four switches and five image buttons share types, so a swapped pair compiles but
     * binds the wrong views.
     */
    public IoTweaksBinding(
            ConstraintLayout root,
            AppCompatSpinner ioBlocksOptimization,
            AppCompatImageButton ioBlocksOptimizationExplanation,
            SwitchMaterial ioExtendedQueue,
            AppCompatImageButton ioExtendedQueueExplanation,
            SwitchMaterial ioStats,
            AppCompatImageButton ioStatsExplanation,
            SwitchMaterial schedulerTuner,
            AppCompatImageButton schedulerTunerExplanation,
            SwitchMaterial sdTweak,
            AppCompatImageButton sdTweakExplanation,
            LinearLayout sdTweakLayout) {
        this.root = root;
        this.ioBlocksOptimization = ioBlocksOptimization;
        this.ioBlocksOptimizationExplanation = ioBlocksOptimizationExplanation;
        this.ioExtendedQueue = ioExtendedQueue;
        this.ioExtendedQueueExplanation = ioExtendedQueueExplanation;
        this.ioStats = ioStats;
        this.ioStatsExplanation = ioStatsExplanation;
        this.schedulerTuner = schedulerTuner;
        this.schedulerTunerExplanation = schedulerTunerExplanation;
        this.sdTweak = sdTweak;
        this.sdTweakExplanation = sdTweakExplanation;
        this.sdTweakLayout = sdTweakLayout;
    }
}
