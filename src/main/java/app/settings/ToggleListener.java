/*
 * Handles two switches, chosen by the constructor that built the listener. Kind 0, for
 * BatteryFragment, turns motion-detection disabling on or off through executeScripts. Kind 1, for
 * NetOptimizerFragment, writes "wifi_watchdog_on" to global settings and logs the result. The
 * owner is kept as Object and cast according to kind, and both paths end with incrementClickCount.
 */
package app.settings;

import android.content.Context;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Always 0 or 1, since these are the only two constructors. The kind must match the owner's
     * type, or the cast in onCheckedChanged fails.
     */
    public final int kind;
    public final Object owner;

    public ToggleListener(BatteryFragment batteryFragment) {
        this.kind = 0;
        this.owner = batteryFragment;
    }

    public ToggleListener(NetOptimizerFragment netOptimizerFragment) {
        this.kind = 1;
        this.owner = netOptimizerFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object target = this.owner;
        switch (this.kind) {
            case 0: {
                BatteryFragment batteryFragment = (BatteryFragment) target;
                String key = "disable_motion_detection";
                if (isChecked) {
                    // The single row has the same shape as the profile tables: a true flag, the
                    // key, the new state and a fourth name. Only the state and that name differ
                    // between checking and unchecking.
                    batteryFragment.executeScripts(
                            batteryFragment.getString(R.string.disable_motion_detection_activated),
                            new Object[][]{new Object[]{
                                    true,
                                    key,
                                    "enabled",
                                    "disable_motion_detection_enabled"
                            }}
                    );
                    // Checked only when enabling. If permissionHelper.canWriteSettings(activity) returns false, the
                    // write-settings dialog is shown after the scripts run.
                    if (!batteryFragment.permissionHelper.canWriteSettings(batteryFragment.hostActivity)) {
                        batteryFragment.showWriteSettingsDialog();
                    }
                } else {
                    batteryFragment.executeScripts(
                            batteryFragment.getString(R.string.disable_motion_detection_deactivated),
                            new Object[][]{new Object[]{
                                    true,
                                    key,
                                    "disabled",
                                    "disable_motion_detection_disabled"
                            }}
                    );
                }
                batteryFragment.incrementClickCount();
                return;
            }
            default: {
                NetOptimizerFragment netOptimizerFragment = (NetOptimizerFragment) target;
                SystemTweaker systemTweaker = netOptimizerFragment.systemTweaker;
                Context context = netOptimizerFragment.hostActivity;
                Objects.requireNonNull(context);
                // getClass() makes a null systemTweaker throw NullPointerException here, before
                // any setting is written.
                systemTweaker.getClass();
                try {
                    // Writing global settings needs WRITE_SECURE_SETTINGS. Without it the call
                    // throws SecurityException, which the catch below handles. On success the log
                    // line ends with "true" or "false".
                    Settings.Global.putInt(context.getContentResolver(), "wifi_watchdog_on", isChecked ? 1 : 0);
                    systemTweaker.appendToFile(
                            KernelPaths.mainLogPath,
                            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " WiFi watchdog " + isChecked,
                            true,
                            true,
                            false
                    );
                } catch (SecurityException unused) {
                    // On failure the user sees a toast and the log notes the missing permission.
                    // The exception is not rethrown.
                    Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show();
                    systemTweaker.appendToFile(
                            KernelPaths.mainLogPath,
                            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true)
                                    + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ",
                            true,
                            true,
                            false
                    );
                }
                // The click is counted whether or not the settings write succeeded.
                netOptimizerFragment.incrementClickCount();
                return;
            }
        }
    }
}
