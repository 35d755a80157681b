package app.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DialogHelper;
import device.settings.shell.SystemTweaker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves several views of NetOptimizerFragment, and kind picks the action, so
 * the value passed at construction must match the view it is attached to. Kinds 0 to 5 show an
 * explanation dialog, 6 opens a companion app, and 7, 8 and any other value open a numeric editor
 * for a global setting.
 */
public final class NetworkSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final NetOptimizerFragment owner;

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 8, negative values included, falls to the default branch, which is
        // the open-networks editor.
        switch (this.kind) {
            case 0:
                NetOptimizerFragment this$0 = this.owner;
                int i = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DialogHelper.showExplanation(this$0.hostActivity, R.string.wifi_mobile_data_transition_wakelock_timeout, R.string.wifi_mobile_data_transition_wakelock_explanation);
                return;
            case 1:
                NetOptimizerFragment this$02 = this.owner;
                int i2 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                DialogHelper.showExplanation(this$02.hostActivity, R.string.wifi_num_open_networks_kept, R.string.wifi_num_open_networks_explanation);
                return;
            case 2:
                NetOptimizerFragment this$03 = this.owner;
                int i3 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                DialogHelper.showExplanation(this$03.hostActivity, R.string.ril_tweaks, R.string.ril_tweaks_explanation);
                return;
            case 3:
                NetOptimizerFragment this$04 = this.owner;
                int i4 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                DialogHelper.showExplanation(this$04.hostActivity, R.string.net_speed, R.string.net_speed_explanation);
                return;
            case 4:
                NetOptimizerFragment this$05 = this.owner;
                int i5 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                DialogHelper.showExplanation(this$05.hostActivity, R.string.wifi_supplicant_scan_interval, R.string.wifi_supplicant_scan_interval_explanation);
                return;
            case 5:
                NetOptimizerFragment this$06 = this.owner;
                int i6 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                DialogHelper.showExplanation(this$06.hostActivity, R.string.wifi_watchdog, R.string.wifi_watchdog_explanation);
                return;
            case 6:
                NetOptimizerFragment this$07 = this.owner;
                int i7 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                PackageManager packageManager = this$07.hostActivity.getPackageManager();
                // Null means the app is not installed or has no launcher activity, so the code
                // falls back to the store.
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.example.netspeedindicator");
                if (launchIntentForPackage != null) {
                    this$07.startActivity(launchIntentForPackage);
                    return;
                }
                Uri parse = Uri.parse("market://details?id=com.example.netspeedindicator");
                Intrinsics.checkNotNullExpressionValue(parse, "parse(\"market://details?id=com.example.netspeedindicator\")");
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // 1073741824 is Intent.FLAG_ACTIVITY_NO_HISTORY, so the store page is not kept in
                // the back stack once the user leaves it.
                intent.addFlags(1073741824);
                try {
                    Activity activity = this$07.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Activity activity2 = this$07.hostActivity;
                    Intrinsics.checkNotNull(activity2);
                    DialogHelper.openUrl(activity2, "https://play.google.com/store/apps/details?id=com.example.netspeedindicator");
                    return;
                }
            case 7:
                NetOptimizerFragment this$08 = this.owner;
                int i8 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                AlertDialog.Builder aVar = new AlertDialog.Builder(this$08.hostActivity);
                Activity context = this$08.hostActivity;
                EditText editText = new EditText(context);
                // 17 is Gravity.CENTER.
                editText.setGravity(17);
                SystemTweaker tweaker = this$08.systemTweaker;
                Context context2 = this$08.hostActivity;
                Intrinsics.checkNotNull(context2);
                // This is only a null check. The value below is read straight from
                // Settings.Global, not through the tweaker.
                Objects.requireNonNull(tweaker);
                // The result is 180000 when the key is unset or not a number, so this field never
                // starts blank.
                editText.setText(String.valueOf(Settings.Global.getLong(context2.getContentResolver(), "wifi_idle_ms", 180000)));
                // 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers digits only, with no
                // sign or decimal point.
                editText.setInputType(2);
                aVar.P.mView = editText;
                aVar.setPositiveButton(this$08.getString(R.string.ok), new InputDialogClickListener(editText, this$08, view, 1));
                aVar.setNegativeButton(this$08.getString(R.string.cancel), DialogCancelListener.INSTANCE);
                aVar.show();
                return;
            case 8:
                NetOptimizerFragment this$09 = this.owner;
                int i9 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                AlertDialog.Builder aVar2 = new AlertDialog.Builder(this$09.hostActivity);
                Activity context3 = this$09.hostActivity;
                EditText editText2 = new EditText(context3);
                editText2.setGravity(17);
                SystemTweaker tweaker2 = this$09.systemTweaker;
                Context context4 = this$09.hostActivity;
                Intrinsics.checkNotNull(context4);
                Objects.requireNonNull(tweaker2);
                // getString returns null for an unset key, which leaves the field empty. This
                // differs from kind 7, which shows a default value.
                editText2.setText(Settings.Global.getString(context4.getContentResolver(), "wifi_mobile_data_transition_wakelock_timeout_ms"));
                editText2.setInputType(2);
                aVar2.P.mView = editText2;
                aVar2.setPositiveButton(this$09.getString(R.string.ok), new WakelockTimeoutDialogListener(editText2, this$09, 1));
                aVar2.setNegativeButton(this$09.getString(R.string.cancel), CancelTunerDialogListener.INSTANCE);
                aVar2.show();
                return;
            default:
                NetOptimizerFragment this$010 = this.owner;
                int i10 = NetOptimizerFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                AlertDialog.Builder aVar3 = new AlertDialog.Builder(this$010.hostActivity);
                Activity context5 = this$010.hostActivity;
                EditText editText3 = new EditText(context5);
                editText3.setGravity(17);
                SystemTweaker tweaker3 = this$010.systemTweaker;
                Context context6 = this$010.hostActivity;
                Intrinsics.checkNotNull(context6);
                Objects.requireNonNull(tweaker3);
                editText3.setText(Settings.Global.getString(context6.getContentResolver(), "wifi_num_open_networks_kept"));
                editText3.setInputType(2);
                aVar3.P.mView = editText3;
                aVar3.setPositiveButton(this$010.getString(R.string.ok), new BackupListItemListener(editText3, this$010));
                aVar3.setNegativeButton(this$010.getString(R.string.cancel), CancelWakeDialogListener.INSTANCE);
                aVar3.show();
                return;
        }
    }

    /**
     * kind selects the branch taken in onClick.
     */
    public NetworkSettingsClickListener(NetOptimizerFragment netOptimizerFragment, int i) {
        this.kind = i;
        this.owner = netOptimizerFragment;
    }
}
