/*
 * Handles clicks on the network optimizer screen, with the kind fixed at construction choosing
 * what each button does. Kinds 0 to 5 show an explanation dialog for one network setting. Kind 6
 * launches a separate app if it is installed and otherwise opens its store listing. Kind 7, kind 8
 * and any other value open a digits-only input dialog pre-filled from a Settings.Global key. Each
 * input dialog passes its EditText and the fragment to a positive-button listener class, while the
 * cancel button gets a shared listener instance.
 */
package app.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DialogHelper;
import device.settings.shell.SystemTweaker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkSettingsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 8 have their own branch, and anything else opens
     * the open-networks dialog.
     */
    public final int kind;
    /**
     * Provides the host activity, system tweaker and string resources for every branch.
     */
    public final NetOptimizerFragment owner;

    @Override
    public final void onClick(View view) {
        // Values below 0 or above 8 reach the default branch rather than being rejected.
        switch (this.kind) {
            case 0: {
                NetOptimizerFragment fragment = this.owner;
                // Throws before any dialog or intent is built if no fragment was stored.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.wifi_mobile_data_transition_wakelock_timeout, R.string.wifi_mobile_data_transition_wakelock_explanation);
                return;
            }
            case 1: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.wifi_num_open_networks_kept, R.string.wifi_num_open_networks_explanation);
                return;
            }
            case 2: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.ril_tweaks, R.string.ril_tweaks_explanation);
                return;
            }
            case 3: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.net_speed, R.string.net_speed_explanation);
                return;
            }
            case 4: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.wifi_supplicant_scan_interval, R.string.wifi_supplicant_scan_interval_explanation);
                return;
            }
            case 5: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.showExplanation(fragment.hostActivity, R.string.wifi_watchdog, R.string.wifi_watchdog_explanation);
                return;
            }
            case 6: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, and that sends control to the store fallback.
                PackageManager packageManager = fragment.hostActivity.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.example.netspeedindicator");
                if (launchIntent != null) {
                    fragment.startActivity(launchIntent);
                    return;
                }
                // A market: link is tried first, so an installed store app can open the listing
                // directly.
                Uri uri = Uri.parse("market://details?id=com.example.netspeedindicator");
                Intrinsics.checkNotNullExpressionValue(uri, "parse(\"market://details?id=com.example.netspeedindicator\")");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // The store page is not kept in the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    Activity activity = fragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    // Reached when no activity handles the market: link. The same listing is then
                    // opened as a web address through DialogHelper.
                    Activity activity = fragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.netspeedindicator");
                    return;
                }
            }
            case 7: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.hostActivity);
                Activity activity = fragment.hostActivity;
                EditText editText = new EditText(activity);
                editText.setGravity(Gravity.CENTER);
                SystemTweaker tweaker = fragment.systemTweaker;
                Context context = fragment.hostActivity;
                Intrinsics.checkNotNull(context);
                // Only checks that the tweaker exists; the value below is read straight from
                // Settings.Global, not through the tweaker.
                Objects.requireNonNull(tweaker);
                // The value is read as a long with 180000 as the fallback, so the field is filled
                // even when the key is unset.
                editText.setText(String.valueOf(Settings.Global.getLong(context.getContentResolver(), "wifi_idle_ms", 180000)));
                // The keyboard offers digits only, with no sign or decimal point.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Sets the EditText as the dialog's custom content through the builder's params
                // field.
                builder.P.mView = editText;
                // The listener receives the EditText itself rather than its current text, so
                // whatever is typed by the time OK is pressed is available to it, along with the
                // clicked view and mode 1.
                builder.setPositiveButton(fragment.getString(R.string.ok), new InputDialogClickListener(editText, fragment, view, 1));
                builder.setNegativeButton(fragment.getString(R.string.cancel), DialogCancelListener.INSTANCE);
                builder.show();
                return;
            }
            case 8: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.hostActivity);
                Activity activity = fragment.hostActivity;
                EditText editText = new EditText(activity);
                editText.setGravity(Gravity.CENTER);
                SystemTweaker tweaker = fragment.systemTweaker;
                Context context = fragment.hostActivity;
                Intrinsics.checkNotNull(context);
                Objects.requireNonNull(tweaker);
                // Settings.Global.getString returns null for an unset key, which leaves the field
                // empty instead of showing a fallback as kind 7 does.
                editText.setText(Settings.Global.getString(context.getContentResolver(), "wifi_mobile_data_transition_wakelock_timeout_ms"));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.P.mView = editText;
                // Same pattern as kind 7, but the positive button uses InputSaveListener with mode
                // 1 and no view, and the cancel button uses a different shared instance.
                builder.setPositiveButton(fragment.getString(R.string.ok), new InputSaveListener(editText, fragment, 1));
                builder.setNegativeButton(fragment.getString(R.string.cancel), CancelTunerDialogListener.INSTANCE);
                builder.show();
                return;
            }
            default: {
                NetOptimizerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.hostActivity);
                Activity activity = fragment.hostActivity;
                EditText editText = new EditText(activity);
                editText.setGravity(Gravity.CENTER);
                SystemTweaker tweaker = fragment.systemTweaker;
                Context context = fragment.hostActivity;
                Intrinsics.checkNotNull(context);
                Objects.requireNonNull(tweaker);
                // As with kind 8, an unset key leaves the field empty.
                editText.setText(Settings.Global.getString(context.getContentResolver(), "wifi_num_open_networks_kept"));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.P.mView = editText;
                // OpenNetworksKeptListener gets only the EditText and the fragment, without a mode
                // number.
                builder.setPositiveButton(fragment.getString(R.string.ok), new OpenNetworksKeptListener(editText, fragment));
                builder.setNegativeButton(fragment.getString(R.string.cancel), CancelWakeDialogListener.INSTANCE);
                builder.show();
                return;
            }
        }
    }

    /**
     * No range check is made on kind here; onClick's default branch absorbs any unexpected value.
     */
    public NetworkSettingsClickListener(NetOptimizerFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }
}
