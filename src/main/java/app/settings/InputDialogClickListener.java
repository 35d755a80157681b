/*
 * Handles the OK button of a one-field input dialog for three settings, choosing the work by the
 * action code fixed at construction: 0 and 1 act for a NetOptimizerFragment, and any other code
 * acts for a BatteryFragment. Each branch ignores blank text and asks for secure-settings
 * permission when the owning fragment lacks it. It then applies the value, appends a timestamped
 * line to the main log, copies the text into the fragment's matching input view and may show a
 * snackbar. The fragment's helpers, preferences and view binding are used directly, so its binding
 * must still be present when the dialog is confirmed.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DateFormatter;
import app.scripts.DialogHelper;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import kotlin.jvm.internal.Intrinsics;
import databinding.BatterySaverViews;
import databinding.NetOptimizerBinding;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The battery constructor fixes it at 2, while the network
     * constructor must be given 0 or 1, because any other value reaches the default branch, where
     * casting owner to BatteryFragment throws ClassCastException.
     */
    public final int action;
    public final EditText input;
    /**
     * Held as Object because it carries either fragment type; each branch casts it to the type its
     * action code implies.
     */
    public final Object owner;
    /**
     * Anchor view for the confirmation snackbar.
     */
    public final View view;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                EditText editText = this.input;
                NetOptimizerFragment netOptimizerFragment = (NetOptimizerFragment) this.owner;
                View view = this.view;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(netOptimizerFragment, "this$0");
                // Trimming first means text made only of spaces counts as empty: nothing is
                // applied, but the click is still counted below.
                if (!Intrinsics.areEqual(editText.getText().toString().trim(), "")) {
                    // The permission request does not gate the rest of the branch; the code goes
                    // on to apply the value whatever hasPermission returned.
                    if (!netOptimizerFragment.permissionHelper.hasPermission(netOptimizerFragment.hostActivity)) {
                        netOptimizerFragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
                    }
                    // The script row receives the untrimmed text, while the property write and log
                    // line below use the trimmed copy. Unlike the other two actions, no number
                    // check is made here, so any non-blank text is passed on.
                    netOptimizerFragment.executeScripts(null, new Object[][]{{Boolean.FALSE, "wifi_supplicant_scan_interval", editText.getText().toString()}});
                    String interval = editText.getText().toString().trim();
                    netOptimizerFragment.systemTweaker.setSystemProperty("wifi.supplicant_scan_interval", interval);
                    // For an entry of "30", the log line is the formatted current time followed by
                    // " WiFi supplicant scan interval 30".
                    netOptimizerFragment.systemTweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " WiFi supplicant scan interval " + interval, true, true, false);
                    NetOptimizerBinding binding = netOptimizerFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // Mirrors the accepted value into the fragment's own input field so the screen
                    // shows what was applied; checkNotNull above throws if the fragment's binding
                    // is null.
                    binding.intervalInput.setText(editText.getText().toString().trim());
                    SharedPreferences sharedPreferences = netOptimizerFragment.appPrefs;
                    Intrinsics.checkNotNull(sharedPreferences);
                    // The snackbar shows only while the "show_toast" preference is on, and that
                    // preference defaults to true.
                    if (sharedPreferences.getBoolean("show_toast", true)) {
                        Snackbar.make(view, netOptimizerFragment.getString(R.string.wifi_supplicant_scan_interval_set, editText.getText().toString().trim()), Snackbar.LENGTH_SHORT).show();
                    }
                }
                // Reached for blank and applied input alike.
                netOptimizerFragment.incrementClickCount();
                return;
            }
            case 1: {
                EditText editText = this.input;
                NetOptimizerFragment netOptimizerFragment = (NetOptimizerFragment) this.owner;
                View view = this.view;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(netOptimizerFragment, "this$0");
                if (!Intrinsics.areEqual(editText.getText().toString().trim(), "")) {
                    if (!netOptimizerFragment.permissionHelper.hasPermission(netOptimizerFragment.hostActivity)) {
                        netOptimizerFragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
                    }
                    SystemTweaker systemTweaker = netOptimizerFragment.systemTweaker;
                    Context context = netOptimizerFragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    // Non-numeric or out-of-range text throws NumberFormatException here and is
                    // turned away with a toast, writing nothing. For example, "30000"
                    // parses to 30000 ms.
                    long idleMs;
                    try {
                        idleMs = Long.parseLong(editText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, R.string.invalid_number, Toast.LENGTH_SHORT).show();
                        // Returning here also skips incrementClickCount, so a rejected entry is
                        // not counted.
                        return;
                    }
                    try {
                        // Writing a global setting needs WRITE_SECURE_SETTINGS; without it the
                        // call throws SecurityException, caught below, so the value's log line is
                        // written only when the write succeeds.
                        Settings.Global.putLong(context.getContentResolver(), "wifi_idle_ms", idleMs);
                        systemTweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " WiFi idle " + idleMs, true, true, false);
                    } catch (SecurityException e) {
                        // On denial the user sees a toast and the log gets a permission line
                        // instead of the value; the code then still goes on to update the input
                        // field and show the snackbar.
                        Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show();
                        systemTweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false);
                    }
                    NetOptimizerBinding binding = netOptimizerFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.idleInput.setText(editText.getText().toString().trim());
                    SharedPreferences sharedPreferences = netOptimizerFragment.appPrefs;
                    Intrinsics.checkNotNull(sharedPreferences);
                    if (sharedPreferences.getBoolean("show_toast", true)) {
                        Snackbar.make(view, netOptimizerFragment.getString(R.string.wifi_idle_ms_set, editText.getText().toString().trim()), Snackbar.LENGTH_SHORT).show();
                    }
                }
                netOptimizerFragment.incrementClickCount();
                return;
            }
            default: {
                EditText editText = this.input;
                BatteryFragment batteryFragment = (BatteryFragment) this.owner;
                View view = this.view;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                if (!Intrinsics.areEqual(editText.getText().toString().trim(), "")) {
                    if (!batteryFragment.permissionHelper.hasPermission(batteryFragment.hostActivity)) {
                        batteryFragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
                    }
                    SystemTweaker systemTweaker = batteryFragment.systemTweaker;
                    Context context = batteryFragment.hostActivity;
                    Intrinsics.checkNotNull(context);
                    int triggerLevel;
                    try {
                        // Integer.parseInt accepts any signed int, so "-5" or "150" pass this
                        // check and are written as given, while "15.5" or "abc" throw and are
                        // rejected.
                        triggerLevel = Integer.parseInt(editText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, R.string.invalid_number, Toast.LENGTH_SHORT).show();
                        // This early return also skips DialogHelper.onActionDone at the end of the
                        // branch.
                        return;
                    }
                    try {
                        // Same permission rule as the idle setting: a SecurityException leaves the
                        // setting unwritten and logs a denial line instead.
                        Settings.Global.putInt(context.getContentResolver(), "low_power_trigger_level", triggerLevel);
                        systemTweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Low power trigger level " + triggerLevel, true, true, false);
                    } catch (SecurityException e) {
                        Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show();
                        systemTweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false);
                    }
                    BatterySaverViews batterySaverViews = batteryFragment.binding;
                    Intrinsics.checkNotNull(batterySaverViews);
                    batterySaverViews.triggerLevelInput.setText(editText.getText().toString().trim());
                    SharedPreferences sharedPreferences = batteryFragment.appPrefs;
                    // Unlike the network branches, a null preferences object is tolerated here and
                    // simply suppresses the snackbar.
                    if (sharedPreferences != null ? sharedPreferences.getBoolean("show_toast", true) : false) {
                        // stringPlus appends a percent sign for display, so an entry of "15"
                        // appears as "15%" in the message.
                        Snackbar.make(view, batteryFragment.getString(R.string.system_battery_saver_trigger_level_set, Intrinsics.stringPlus(editText.getText().toString().trim(), "%")), Snackbar.LENGTH_SHORT).show();
                    }
                }
                Activity activity = batteryFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                // Runs after blank or applied input, in place of the click counter that the
                // network branches call.
                DialogHelper.onActionDone(activity);
                return;
            }
        }
    }

    /**
     * Battery dialogs have a single action, so the code is fixed at 2, which routes to the default
     * branch.
     */
    public InputDialogClickListener(EditText editText, BatteryFragment batteryFragment, View view) {
        this.action = 2;
        this.input = editText;
        this.owner = batteryFragment;
        this.view = view;
    }

    public InputDialogClickListener(EditText editText, NetOptimizerFragment netOptimizerFragment, View view, int action) {
        this.action = action;
        this.input = editText;
        this.owner = netOptimizerFragment;
        this.view = view;
    }
}
