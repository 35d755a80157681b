/*
 * Stores the settings screen's views in final fields so the screen can read and wire them without
 * id lookups. The constructor copies each argument to the field of the same name and derives
 * nothing else. There is no getRoot method, so the inflated layout is read from root.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

// The settings screen's views (fragment_settings)
public final class SettingsBinding {
    public final ConstraintLayout root;
    public final SwitchMaterial applyOnBoot;
    public final SwitchMaterial boostSchedulerNotification;
    /**
     * bootDelay and theme are the only spinners; every other option is an on/off switch.
     */
    public final AppCompatSpinner bootDelay;
    public final SwitchMaterial forceEnglish;
    public final SwitchMaterial fstrimSchedulerNotification;
    public final SwitchMaterial navBarColor;
    public final SwitchMaterial showAnimations;
    public final SwitchMaterial showFahrenheit;
    public final SwitchMaterial showToastAndSnack;
    /**
     * The only plain button among these fields.
     */
    public final MaterialButton testBootService;
    public final AppCompatSpinner theme;
    /**
     * Typed as a LinearLayout, unlike the image button of the same name in IntroThirdBinding, so
     * code shared between the two screens must not assume a button.
     */
    public final LinearLayout themeExplanation;

    public SettingsBinding(ConstraintLayout root, SwitchMaterial applyOnBoot, SwitchMaterial boostSchedulerNotification,
                                   AppCompatSpinner bootDelay, SwitchMaterial forceEnglish, SwitchMaterial fstrimSchedulerNotification,
                                   SwitchMaterial navBarColor, SwitchMaterial showAnimations, SwitchMaterial showFahrenheit,
                                   SwitchMaterial showToastAndSnack, MaterialButton testBootService, AppCompatSpinner theme,
                                   LinearLayout themeExplanation) {
        this.root = root;
        this.applyOnBoot = applyOnBoot;
        this.boostSchedulerNotification = boostSchedulerNotification;
        this.bootDelay = bootDelay;
        this.forceEnglish = forceEnglish;
        this.fstrimSchedulerNotification = fstrimSchedulerNotification;
        this.navBarColor = navBarColor;
        this.showAnimations = showAnimations;
        this.showFahrenheit = showFahrenheit;
        this.showToastAndSnack = showToastAndSnack;
        this.testBootService = testBootService;
        this.theme = theme;
        this.themeExplanation = themeExplanation;
    }
}
