/*
 * Keeps the misc tweaks screen's views as public final fields that the owning screen reads
 * directly instead of searching the layout. The constructor receives all eighteen views already
 * found and stores them unchanged, and getRoot hands back the top view. Nothing here inflates,
 * checks or updates views, so all behaviour lives in the code that uses them.
 */
package bindings;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of layout fragment_misc_tweaks: the views the screen finds, as public fields.
 */
public final class MiscTweaksBinding {
    public final ConstraintLayout root;
    /**
     * Fields come grouped per setting: a control, then its Explanation image button. For the three
     * Scale settings and monochrome, a LinearLayout whose name ends in Layout follows.
     */
    public final AppCompatSpinner allowHigherYoutubeResolution;
    public final AppCompatImageButton allowHigherYoutubeResolutionExplanation;
    public final AppCompatSpinner animatorDurationScale;
    public final AppCompatImageButton animatorDurationScaleExplanation;
    public final LinearLayout animatorDurationScaleLayout;
    /**
     * boostNow is the only button field, with no Explanation partner or layout.
     */
    public final MaterialButton boostNow;
    public final AppCompatSpinner boostScheduler;
    public final AppCompatImageButton boostSchedulerExplanation;
    /**
     * monochrome is the only switch; every other setting here is a spinner.
     */
    public final SwitchMaterial monochrome;
    public final AppCompatImageButton monochromeExplanation;
    public final LinearLayout monochromeLayout;
    public final AppCompatSpinner transitionAnimationScale;
    public final AppCompatImageButton transitionAnimationScaleExplanation;
    public final LinearLayout transitionAnimationScaleLayout;
    public final AppCompatSpinner windowAnimationScale;
    public final AppCompatImageButton windowAnimationScaleExplanation;
    public final LinearLayout windowAnimationScaleLayout;

    /**
     * Eighteen arguments are stored unchecked in field order. Five spinners, six image buttons and
     * four layouts share types, so a swapped pair compiles but binds the wrong view.
     */
    public MiscTweaksBinding(ConstraintLayout root, AppCompatSpinner allowHigherYoutubeResolution, AppCompatImageButton allowHigherYoutubeResolutionExplanation, AppCompatSpinner animatorDurationScale, AppCompatImageButton animatorDurationScaleExplanation, LinearLayout animatorDurationScaleLayout, MaterialButton boostNow, AppCompatSpinner boostScheduler, AppCompatImageButton boostSchedulerExplanation, SwitchMaterial monochrome, AppCompatImageButton monochromeExplanation, LinearLayout monochromeLayout, AppCompatSpinner transitionAnimationScale, AppCompatImageButton transitionAnimationScaleExplanation, LinearLayout transitionAnimationScaleLayout, AppCompatSpinner windowAnimationScale, AppCompatImageButton windowAnimationScaleExplanation, LinearLayout windowAnimationScaleLayout) {
        this.root = root;
        this.allowHigherYoutubeResolution = allowHigherYoutubeResolution;
        this.allowHigherYoutubeResolutionExplanation = allowHigherYoutubeResolutionExplanation;
        this.animatorDurationScale = animatorDurationScale;
        this.animatorDurationScaleExplanation = animatorDurationScaleExplanation;
        this.animatorDurationScaleLayout = animatorDurationScaleLayout;
        this.boostNow = boostNow;
        this.boostScheduler = boostScheduler;
        this.boostSchedulerExplanation = boostSchedulerExplanation;
        this.monochrome = monochrome;
        this.monochromeExplanation = monochromeExplanation;
        this.monochromeLayout = monochromeLayout;
        this.transitionAnimationScale = transitionAnimationScale;
        this.transitionAnimationScaleExplanation = transitionAnimationScaleExplanation;
        this.transitionAnimationScaleLayout = transitionAnimationScaleLayout;
        this.windowAnimationScale = windowAnimationScale;
        this.windowAnimationScaleExplanation = windowAnimationScaleExplanation;
        this.windowAnimationScaleLayout = windowAnimationScaleLayout;
    }

    /**
     * Returns the stored root each time rather than a new view, so repeated calls give the same
     * object.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
