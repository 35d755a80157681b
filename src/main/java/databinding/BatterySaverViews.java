/*
 * Keeps the battery screen's views as public final fields, filled from views the caller has
 * already found. Several views are stored under two names: the constructor copies some arguments
 * into a second field, so each pair holds the same object and either name reaches it. getRoot
 * returns the top frame. Nothing is inflated, checked or changed here.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of layout fragment_battery: the views the screen finds, as public fields.
 */
public final class BatterySaverViews {
    public final FrameLayout root;
    /**
     * The same object as root. The constructor sets both from the one argument, and getRoot
     * returns root.
     */
    public final FrameLayout rootView;
    public final SwitchMaterial aggressiveDoze;
    public final AppCompatImageButton aggressiveDozeExplanation;
    public final SwitchMaterial batteryImprovement;
    public final AppCompatImageButton batteryImprovementExplanation;
    public final TextView batteryInformation;
    public final MaterialButton batteryUsage;
    public final SwitchMaterial disableMotionDetection;
    public final AppCompatImageButton disableMotionDetectionExplanation;
    public final SwitchMaterial disableWhenCharging;
    public final AppCompatImageButton disableWhenChargingExplanation;
    public final SwitchMaterial dozeOptimization;
    /**
     * dozeOptimization alone has a card view and a text view alongside its switch and Explanation
     * button.
     */
    public final MaterialCardView dozeOptimizationCardView;
    public final AppCompatImageButton dozeOptimizationExplanation;
    public final TextView dozeOptimizationTextView;
    public final MaterialButton dozeWhitelist;
    public final MaterialButton optimizeBattery;
    public final ProgressBar progressBar;
    public final EditText systemBatterySaverTriggerLevel;
    public final AppCompatImageButton systemBatterySaverTriggerLevelExplanation;
    /**
     * Only the trigger level setting has a LinearLayout, and its control is an EditText rather
     * than a switch.
     */
    public final LinearLayout systemBatterySaverTriggerLevelLayout;
    public final MaterialButton wipeBatteryStats;
    /**
     * These five fields add no views. Each is a second name for a view above, assigned at the end
     * of the constructor.
     */
    public final TextView batteryInfoText;
    public final ProgressBar batteryLevelBar;
    public final EditText triggerLevelInput;
    /**
     * dozeOptionSwitch holds disableWhenCharging and dozeExtraSwitch holds disableMotionDetection,
     * so changing one name's view changes the other.
     */
    public final SwitchMaterial dozeOptionSwitch;
    public final SwitchMaterial dozeExtraSwitch;

    /**
     * Twenty-two arguments fill twenty-eight fields, stored unchecked, so nulls stay null. A swap
     * between same-typed views compiles but binds the wrong view.
     */
    public BatterySaverViews(FrameLayout root, SwitchMaterial aggressiveDoze, AppCompatImageButton aggressiveDozeExplanation, SwitchMaterial batteryImprovement, AppCompatImageButton batteryImprovementExplanation, TextView batteryInformation, MaterialButton batteryUsage, SwitchMaterial disableMotionDetection, AppCompatImageButton disableMotionDetectionExplanation, SwitchMaterial disableWhenCharging, AppCompatImageButton disableWhenChargingExplanation, SwitchMaterial dozeOptimization, MaterialCardView dozeOptimizationCardView, AppCompatImageButton dozeOptimizationExplanation, TextView dozeOptimizationTextView, MaterialButton dozeWhitelist, MaterialButton optimizeBattery, ProgressBar progressBar, EditText systemBatterySaverTriggerLevel, AppCompatImageButton systemBatterySaverTriggerLevelExplanation, LinearLayout systemBatterySaverTriggerLevelLayout, MaterialButton wipeBatteryStats) {
        this.root = root;
        this.rootView = root;
        this.aggressiveDoze = aggressiveDoze;
        this.aggressiveDozeExplanation = aggressiveDozeExplanation;
        this.batteryImprovement = batteryImprovement;
        this.batteryImprovementExplanation = batteryImprovementExplanation;
        this.batteryInformation = batteryInformation;
        this.batteryUsage = batteryUsage;
        this.disableMotionDetection = disableMotionDetection;
        this.disableMotionDetectionExplanation = disableMotionDetectionExplanation;
        this.disableWhenCharging = disableWhenCharging;
        this.disableWhenChargingExplanation = disableWhenChargingExplanation;
        this.dozeOptimization = dozeOptimization;
        this.dozeOptimizationCardView = dozeOptimizationCardView;
        this.dozeOptimizationExplanation = dozeOptimizationExplanation;
        this.dozeOptimizationTextView = dozeOptimizationTextView;
        this.dozeWhitelist = dozeWhitelist;
        this.optimizeBattery = optimizeBattery;
        this.progressBar = progressBar;
        this.systemBatterySaverTriggerLevel = systemBatterySaverTriggerLevel;
        this.systemBatterySaverTriggerLevelExplanation = systemBatterySaverTriggerLevelExplanation;
        this.systemBatterySaverTriggerLevelLayout = systemBatterySaverTriggerLevelLayout;
        this.wipeBatteryStats = wipeBatteryStats;
        // Each alias copies a constructor argument, not a field, so its position among the
        // assignments does not matter.
        this.batteryInfoText = batteryInformation;
        this.batteryLevelBar = progressBar;
        this.triggerLevelInput = systemBatterySaverTriggerLevel;
        this.dozeOptionSwitch = disableWhenCharging;
        this.dozeExtraSwitch = disableMotionDetection;
    }

    /**
     * Returns root, which is the same object as rootView.
     */
    public FrameLayout getRoot() {
        return root;
    }
}
