/*
 * Handles switch changes for four fragments through one listener class; each constructor stores
 * its fragment and fixes the branch that onCheckedChanged takes. The battery branch toggles
 * aggressive doze through a script, enables or resets the two dependent switches, and starts or
 * stops DozeService to match. The bug report branch stores whether logcat is attached and saves it
 * on a background thread behind a progress dialog. The network branch sets Wi-Fi always-scan, and
 * the misc branch sets monochrome display after asking for the secure settings permission when it
 * is not held. Every branch except bug report bumps the fragment's click count.
 */
package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeed.jupryan.services.DozeService;
import com.brarenor.lspeedv2.jupryao.R;

import app.core.LogcatSaveTask;
import app.permissions.PermissionHelper;
import databinding.BatterySaverViews;
import device.settings.shell.SystemTweaker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    /**
     * Holds the constructor's fragment as Object and is cast per branch, so action and target must
     * come from the same constructor or the cast throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (action) {
            case 0:
                {
                    BatteryFragment fragment = (BatteryFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (checked) {
                        fragment.executeScripts(fragment.getString(R.string.aggressive_doze_activated),
                                new Object[][]{{Boolean.TRUE, "aggressive_doze", "enabled", "aggressive_doze_enabled"}});
                        BatterySaverViews binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // The two dependent switches are made usable only while the main switch is
                        // on.
                        binding.dozeOptionSwitch.setEnabled(true);
                        BatterySaverViews views = fragment.binding;
                        Intrinsics.checkNotNull(views);
                        views.dozeExtraSwitch.setEnabled(true);
                        SystemTweaker systemTweaker = fragment.systemTweaker;
                        Activity activity = fragment.hostActivity;
                        Intrinsics.checkNotNull(activity);
                        // Start the doze service unless it is already running
                        if (!systemTweaker.isServiceRunning(DozeService.class, activity)) {
                            // From API 26, starting a service from the background needs
                            // startForegroundService, which requires the service to call
                            // startForeground soon after it starts.
                            if (Build.VERSION.SDK_INT >= 26) {
                                Activity context = fragment.hostActivity;
                                Intrinsics.checkNotNull(context);
                                context.startForegroundService(new Intent(fragment.hostActivity, DozeService.class));
                            } else {
                                Activity context = fragment.hostActivity;
                                Intrinsics.checkNotNull(context);
                                context.startService(new Intent(fragment.hostActivity, DozeService.class));
                            }
                        }
                    } else {
                        fragment.executeScripts(fragment.getString(R.string.aggressive_doze_deactivated),
                                new Object[][]{{Boolean.TRUE, "aggressive_doze", "disabled", "aggressive_doze_disabled"}});
                        // Turning off unchecks both dependent switches before disabling them, so
                        // neither is left on while it is locked.
                        BatterySaverViews binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.dozeOptionSwitch.setChecked(false);
                        BatterySaverViews views = fragment.binding;
                        Intrinsics.checkNotNull(views);
                        views.dozeOptionSwitch.setEnabled(false);
                        BatterySaverViews extraViews = fragment.binding;
                        Intrinsics.checkNotNull(extraViews);
                        extraViews.dozeExtraSwitch.setChecked(false);
                        BatterySaverViews lastViews = fragment.binding;
                        Intrinsics.checkNotNull(lastViews);
                        lastViews.dozeExtraSwitch.setEnabled(false);
                        SystemTweaker systemTweaker = fragment.systemTweaker;
                        Activity activity = fragment.hostActivity;
                        Intrinsics.checkNotNull(activity);
                        // Mirrors the start check, so turning the switch off when the service is
                        // not running sends no stop intent.
                        if (systemTweaker.isServiceRunning(DozeService.class, activity)) {
                            Activity context = fragment.hostActivity;
                            Intrinsics.checkNotNull(context);
                            context.stopService(new Intent(fragment.hostActivity, DozeService.class));
                        }
                    }
                    fragment.incrementClickCount();
                    return;
                }
            case 1:
                {
                    BugReportFragment fragment = (BugReportFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    SharedPreferences appPrefs = fragment.appPrefs;
                    Intrinsics.checkNotNull(appPrefs);
                    // Stored with apply, which writes asynchronously; the save below starts
                    // whether the switch went on or off.
                    appPrefs.edit().putBoolean("attach_logcat", checked).apply();
                    // The fourth argument makes the dialog indeterminate; the dialog is handed to
                    // LogcatSaveTask, and nothing in this branch dismisses it.
                    ProgressDialog dialog = ProgressDialog.show(fragment.hostActivity, fragment.getString(R.string.please_wait),
                            fragment.getString(R.string.saving), true);
                    Intrinsics.checkNotNullExpressionValue(dialog, "show(attached, getString(R.string.please_wait), getString(R.string.saving), true)");
                    // The save runs on its own thread so the main thread is free while the dialog
                    // shows; this branch does not bump the click count.
                    new Thread(new LogcatSaveTask(fragment, dialog)).start();
                    return;
                }
            case 2:
                {
                    NetOptimizerFragment fragment = (NetOptimizerFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    View root;
                    int message;
                    if (checked) {
                        SystemTweaker systemTweaker = fragment.systemTweaker;
                        Activity activity = fragment.hostActivity;
                        Intrinsics.checkNotNull(activity);
                        // The value follows the switch: 1 when checked here, 0 in the else branch
                        // when unchecked.
                        systemTweaker.setWifiScanAlwaysEnabled(activity, 1);
                        SharedPreferences appPrefs = fragment.appPrefs;
                        Intrinsics.checkNotNull(appPrefs);
                        // The snackbar appears when show_toast is true or unset.
                        if (appPrefs.getBoolean("show_toast", true)) {
                            root = fragment.getView();
                            Intrinsics.checkNotNull(root);
                            message = R.string.wifi_scanning_activated;
                            Snackbar.make(root, fragment.getString(message), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        SystemTweaker systemTweaker = fragment.systemTweaker;
                        Activity activity = fragment.hostActivity;
                        Intrinsics.checkNotNull(activity);
                        systemTweaker.setWifiScanAlwaysEnabled(activity, 0);
                        SharedPreferences appPrefs = fragment.appPrefs;
                        Intrinsics.checkNotNull(appPrefs);
                        if (appPrefs.getBoolean("show_toast", true)) {
                            root = fragment.getView();
                            Intrinsics.checkNotNull(root);
                            message = R.string.wifi_scanning_deactivated;
                            Snackbar.make(root, fragment.getString(message), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    fragment.incrementClickCount();
                    return;
                }
            default:
                {
                    MiscTweaksFragment fragment = (MiscTweaksFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    PermissionHelper permissionHelper = fragment.permissionHelper;
                    Activity activity = fragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    // When the permission is missing it is requested, but the code goes on to the
                    // monochrome call in the same pass whether or not the permission was held.
                    if (!permissionHelper.hasPermission(activity)) {
                        fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
                    }
                    View root;
                    int message;
                    if (checked) {
                        SystemTweaker systemTweaker = fragment.systemTweaker;
                        Activity context = fragment.hostActivity;
                        Intrinsics.checkNotNull(context);
                        // Uses the same convention as the Wi-Fi branch: 1 when checked, 0 when
                        // unchecked.
                        systemTweaker.setMonochrome(context, 1);
                        SharedPreferences appPrefs = fragment.appPrefs;
                        Intrinsics.checkNotNull(appPrefs);
                        if (appPrefs.getBoolean("show_toast", true)) {
                            root = fragment.getView();
                            Intrinsics.checkNotNull(root);
                            message = R.string.monochrome_activated;
                            Snackbar.make(root, fragment.getString(message), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        SystemTweaker systemTweaker = fragment.systemTweaker;
                        Activity context = fragment.hostActivity;
                        Intrinsics.checkNotNull(context);
                        systemTweaker.setMonochrome(context, 0);
                        SharedPreferences appPrefs = fragment.appPrefs;
                        Intrinsics.checkNotNull(appPrefs);
                        if (appPrefs.getBoolean("show_toast", true)) {
                            root = fragment.getView();
                            Intrinsics.checkNotNull(root);
                            message = R.string.monochrome_deactivated;
                            Snackbar.make(root, fragment.getString(message), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    fragment.incrementClickCount();
                    return;
                }
        }
    }

    /**
     * Constructors map fragment type to action: MiscTweaksFragment to 3 (the default branch),
     * NetOptimizerFragment to 2, BatteryFragment to 0 and BugReportFragment to 1.
     */
    public SettingsChangeListener(MiscTweaksFragment fragment) {
        action = 3;
        target = fragment;
    }

    public SettingsChangeListener(NetOptimizerFragment fragment) {
        action = 2;
        target = fragment;
    }

    public SettingsChangeListener(BatteryFragment fragment) {
        action = 0;
        target = fragment;
    }

    public SettingsChangeListener(BugReportFragment fragment) {
        action = 1;
        target = fragment;
    }
}
