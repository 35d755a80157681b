/*
 * Click handling for the network tweaks screen, where one listener class serves many views and the
 * integer mode given at construction decides what a click does. Modes 0 through 6 open an
 * explanation dialog pairing a title string with its text. Mode 7, mode 8 and every other value
 * open a numeric input dialog. That dialog is prefilled with the current value, read from a system
 * property or from Settings.Global. The OK button is handed to a separate listener class, and
 * Cancel to a shared singleton.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TweakClickListener implements View.OnClickListener {
    /**
     * Chosen by the creator and never changed. Values 0 to 8 have their own cases, and every other
     * int, including negatives, falls to the default repeat-delay dialog.
     */
    public final int mode;
    public final NetOptimizerFragment fragment;

    public TweakClickListener(NetOptimizerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Each case re-reads hostActivity from the fragment and null-checks it, so a click arriving
     * while the fragment has no activity throws a NullPointerException rather than opening a
     * dialog.
     */
    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                // DialogHelper receives two resource ids, a title and its explanation; cases 1 to
                // 6 repeat this with other pairs.
                DialogHelper.showExplanation(activity, R.string.net_buffers, R.string.net_buffers_explanation);
                break;
            }
            case 1: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.wifi_networks_available_repeat_delay,
                        R.string.wifi_networks_available_repeat_delay_explanation);
                break;
            }
            case 2: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.dns_optimization, R.string.dns_optimization_explanation);
                break;
            }
            case 3: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.net_tcp_tweaks, R.string.net_tcp_tweaks_explanation);
                break;
            }
            case 4: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.wifi_scanning, R.string.wifi_scanning_explanation);
                break;
            }
            case 5: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.wifi_idle_ms, R.string.wifi_idle_ms_explanation);
                break;
            }
            case 6: {
                Activity activity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.wifi_max_dhcp_retry_count,
                        R.string.wifi_max_dhcp_retry_explanation);
                break;
            }
            case 7: {
                // Numeric input dialog for the supplicant scan interval
                NetOptimizerFragment fragment = this.fragment;
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The EditText is built from the same hostActivity that was null-checked just
                // above, so it shares the dialog's context.
                EditText input = new EditText(fragment.hostActivity);
                input.setGravity(Gravity.CENTER);
                // The current value comes from running getprop through systemTweaker.execCommand,
                // and its returned text is placed in the field as-is.
                input.setText(fragment.systemTweaker.execCommand("getprop wifi.supplicant_scan_interval", false, true));
                // TYPE_CLASS_NUMBER limits the keyboard to digits, but the prefilled text is set
                // before this and is not filtered by it.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(input);
                // The OK handler gets the input field, the fragment, the clicked view and a mode
                // of 0, so reading and applying the typed value happens there, not in this class.
                builder.setPositiveButton(fragment.getString(R.string.ok),
                        new InputDialogClickListener(input, fragment, v, 0));
                // Cancel handlers are shared INSTANCE objects, one per dialog kind, so no new
                // listener is allocated per click.
                builder.setNegativeButton(fragment.getString(R.string.cancel), ScanIntervalCancelListener.INSTANCE);
                builder.show();
                break;
            }
            case 8: {
                // Numeric input dialog for the maximum DHCP retry count
                NetOptimizerFragment fragment = this.fragment;
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                EditText input = new EditText(fragment.hostActivity);
                input.setGravity(Gravity.CENTER);
                Context context = fragment.hostActivity;
                Intrinsics.checkNotNull(context);
                // Settings.Global.getString returns null when the key has no stored value, in
                // which case the field starts empty.
                String retryCount = Settings.Global.getString(context.getContentResolver(), "wifi_max_dhcp_retry_count");
                input.setText(retryCount);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(input);
                // Unlike mode 7, this OK handler is given only the input and the fragment, not the
                // clicked view.
                builder.setPositiveButton(fragment.getString(R.string.ok), new DialogActionListener(input, fragment));
                builder.setNegativeButton(fragment.getString(R.string.cancel), DhcpRetryCancelListener.INSTANCE);
                builder.show();
                break;
            }
            // Reached for mode 9 and for any value not matched above, all of which get the
            // repeat-delay dialog.
            default: {
                // Numeric input dialog for the available-networks repeat delay
                NetOptimizerFragment fragment = this.fragment;
                Activity activity = fragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                EditText input = new EditText(fragment.hostActivity);
                input.setGravity(Gravity.CENTER);
                Context context = fragment.hostActivity;
                Intrinsics.checkNotNull(context);
                // Read the same way as the DHCP retry count in mode 8, from Settings.Global
                // through the activity's ContentResolver.
                input.setText(Settings.Global.getString(context.getContentResolver(),
                        "wifi_networks_available_repeat_delay"));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(input);
                // InputSaveListener receives the field, the fragment and a mode of 0, and it
                // handles the value once OK is pressed.
                builder.setPositiveButton(fragment.getString(R.string.ok), new InputSaveListener(input, fragment, 0));
                builder.setNegativeButton(fragment.getString(R.string.cancel), RepeatDelayCancelListener.INSTANCE);
                builder.show();
                break;
            }
        }
    }
}
