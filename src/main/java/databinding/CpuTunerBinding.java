/*
 * Keeps the CPU tuner screen's views as public final fields, set once from views the caller has
 * already found. Nothing is inflated, checked or updated here, and there is no getRoot, so callers
 * read root directly.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of layout fragment_cpu_tuner, found by the fragment that inflates it.
 */
public final class CpuTunerBinding {
    public final FrameLayout root;
    /**
     * cpuCores and currentGovernor stand alone, with no Explanation button.
     */
    public final LinearLayout cpuCores;
    public final AppCompatSpinner cpuOptimizer;
    public final AppCompatImageButton cpuOptimizerExplanation;
    public final TextView currentGovernor;
    /**
     * zalleTro, like the other spinners, is followed by its Explanation button.
     */
    public final AppCompatSpinner zalleTro;
    public final AppCompatImageButton zalleTroExplanation;
    /**
     * The three hotplugs fields form a group of card, layout and text, with no control or
     * Explanation button of their own.
     */
    public final MaterialCardView hotplugsCard;
    public final LinearLayout hotplugsLayout;
    public final TextView hotplugsText;
    /**
     * mpDecision and multicorePowerSave each come with an Explanation button and a LinearLayout.
     */
    public final SwitchMaterial mpDecision;
    public final AppCompatImageButton mpDecisionExplanation;
    public final LinearLayout mpDecisionLayout;
    public final AppCompatSpinner multicorePowerSave;
    public final AppCompatImageButton multicorePowerSaveExplanation;
    public final LinearLayout multicorePowerSaveLayout;

    /**
     * Sixteen arguments are stored unchecked in field order. Three spinners, four image buttons,
     * four layouts and two text views share types, so a swapped pair compiles but binds the wrong
     * view.
     */
    public CpuTunerBinding(FrameLayout root, LinearLayout cpuCores, AppCompatSpinner cpuOptimizer,
            AppCompatImageButton cpuOptimizerExplanation, TextView currentGovernor,
            AppCompatSpinner zalleTro, AppCompatImageButton zalleTroExplanation,
            MaterialCardView hotplugsCard, LinearLayout hotplugsLayout, TextView hotplugsText,
            SwitchMaterial mpDecision, AppCompatImageButton mpDecisionExplanation,
            LinearLayout mpDecisionLayout, AppCompatSpinner multicorePowerSave,
            AppCompatImageButton multicorePowerSaveExplanation, LinearLayout multicorePowerSaveLayout) {
        this.root = root;
        this.cpuCores = cpuCores;
        this.cpuOptimizer = cpuOptimizer;
        this.cpuOptimizerExplanation = cpuOptimizerExplanation;
        this.currentGovernor = currentGovernor;
        this.zalleTro = zalleTro;
        this.zalleTroExplanation = zalleTroExplanation;
        this.hotplugsCard = hotplugsCard;
        this.hotplugsLayout = hotplugsLayout;
        this.hotplugsText = hotplugsText;
        this.mpDecision = mpDecision;
        this.mpDecisionExplanation = mpDecisionExplanation;
        this.mpDecisionLayout = mpDecisionLayout;
        this.multicorePowerSave = multicorePowerSave;
        this.multicorePowerSaveExplanation = multicorePowerSaveExplanation;
        this.multicorePowerSaveLayout = multicorePowerSaveLayout;
    }
}
