/*
 * Holds the battery optimizer screen's views in final fields that the constructor sets once.
 * Eighteen views come in as arguments. Four further fields only give second names to some of those
 * views, so code using either name works on the same view; for example, hiding locationLayout also
 * hides gpsLayout.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout fragment_optimize_battery: the views the screen finds, as public fields.
 */
public final class OptimizeBatteryBinding {
    public final LinearLayout root;
    public final LinearLayout autoSyncLayout;
    public final MaterialButton doneButton;
    public final LinearLayout gpsLayout;
    public final LinearLayout mobileDataLayout;
    public final LinearLayout optimalPowerSettingsLayout;
    public final MaterialButton optimizeAutoSync;
    public final MaterialButton optimizeGps;
    public final MaterialButton optimizeMobileData;
    public final MaterialButton optimizeScreenTimeout;
    public final MaterialButton optimizeVibration;
    public final MaterialButton optimizeWifiScanning;
    public final AppCompatImageView progressIcon;
    public final TextView progressText;
    public final TextView screenBrightnessAuto;
    public final LinearLayout screenTimeoutLayout;
    public final LinearLayout vibrationLayout;
    public final LinearLayout wifiScanningLayout;
    /**
     * These last four fields have no argument of their own; the constructor points each one at a
     * view that was already passed in.
     */
    public final LinearLayout wifiScanLayout;
    public final LinearLayout locationLayout;
    public final LinearLayout hapticFeedbackLayout;
    public final TextView statusText;

    /**
     * Arguments are positional and many share a type. Swapping two LinearLayout or two
     * MaterialButton arguments compiles, but wires the wrong row or button.
     */
    public OptimizeBatteryBinding(LinearLayout root, LinearLayout autoSyncLayout, MaterialButton doneButton, LinearLayout gpsLayout, LinearLayout mobileDataLayout, LinearLayout optimalPowerSettingsLayout, MaterialButton optimizeAutoSync, MaterialButton optimizeGps, MaterialButton optimizeMobileData, MaterialButton optimizeScreenTimeout, MaterialButton optimizeVibration, MaterialButton optimizeWifiScanning, AppCompatImageView progressIcon, TextView progressText, TextView screenBrightnessAuto, LinearLayout screenTimeoutLayout, LinearLayout vibrationLayout, LinearLayout wifiScanningLayout) {
        this.root = root;
        this.autoSyncLayout = autoSyncLayout;
        this.doneButton = doneButton;
        this.gpsLayout = gpsLayout;
        this.mobileDataLayout = mobileDataLayout;
        this.optimalPowerSettingsLayout = optimalPowerSettingsLayout;
        this.optimizeAutoSync = optimizeAutoSync;
        this.optimizeGps = optimizeGps;
        this.optimizeMobileData = optimizeMobileData;
        this.optimizeScreenTimeout = optimizeScreenTimeout;
        this.optimizeVibration = optimizeVibration;
        this.optimizeWifiScanning = optimizeWifiScanning;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
        this.screenBrightnessAuto = screenBrightnessAuto;
        this.screenTimeoutLayout = screenTimeoutLayout;
        this.vibrationLayout = vibrationLayout;
        this.wifiScanningLayout = wifiScanningLayout;
        // The aliases are: wifiScanLayout is wifiScanningLayout, locationLayout is gpsLayout,
        // hapticFeedbackLayout is vibrationLayout, and statusText is progressText. Setting text on
        // statusText therefore changes progressText too.
        this.wifiScanLayout = wifiScanningLayout;
        this.locationLayout = gpsLayout;
        this.hapticFeedbackLayout = vibrationLayout;
        this.statusText = progressText;
    }

    /**
     * Returns the same layout object as the root field.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
