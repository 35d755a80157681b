package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Arrays;
import java.util.Locale;

import databinding.BatterySaverViews;
import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Renders the standard BatteryManager extras of a battery broadcast into the battery saver screen.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final BatteryFragment fragment;

    public BatteryReceiver(BatteryFragment batterySaverFragment) {
        this.fragment = batterySaverFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str;
        String str2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Each missing int extra reads as 0, which falls into the unknown or unplugged branches
        // below. The technology string may be null.
        int intExtra = intent.getIntExtra("health", 0);
        int intExtra2 = intent.getIntExtra("level", 0);
        int intExtra3 = intent.getIntExtra("plugged", 0);
        int intExtra4 = intent.getIntExtra("status", 0);
        String stringExtra = intent.getStringExtra("technology");
        // Temperature arrives in tenths of a degree Celsius. It is held as a float so the division
        // by 10 keeps the fraction, e.g. 315 gives 31.50.
        float intExtra5 = intent.getIntExtra("temperature", 0);
        int intExtra6 = intent.getIntExtra("voltage", 0);
        // This is only the label handed to the null check. It starts as the unknown text so
        // branches that show R.string.unknown need not set it.
        String statusMessage = "context.getString(R.string.unknown)";
        // Health codes follow BatteryManager: 2 good, 3 overheat, 4 dead, 5 over voltage, 6
        // failure, 7 cold. 1, 0 and any other value show unknown.
        switch (intExtra) {
            case 2:
                str = context.getString(R.string.health_good);
                str2 = "context.getString(R.string.health_good)";
                Intrinsics.checkNotNullExpressionValue(str, str2);
                break;
            case 3:
                str = context.getString(R.string.health_over_heat);
                str2 = "context.getString(R.string.health_over_heat)";
                Intrinsics.checkNotNullExpressionValue(str, str2);
                break;
            case 4:
                str = context.getString(R.string.health_dead);
                str2 = "context.getString(R.string.health_dead)";
                Intrinsics.checkNotNullExpressionValue(str, str2);
                break;
            case 5:
                str = context.getString(R.string.health_over_voltage);
                str2 = "context.getString(R.string.health_over_voltage)";
                Intrinsics.checkNotNullExpressionValue(str, str2);
                break;
            case 6:
                str = context.getString(R.string.health_failure);
                str2 = "context.getString(R.string.health_failure)";
                Intrinsics.checkNotNullExpressionValue(str, str2);
                break;
            case 7:
                str = context.getString(R.string.health_cold);
                str2 = "context.getString(R.string.health_cold)";
                Intrinsics.checkNotNullExpressionValue(str, str2);
                break;
            default:
                str = context.getString(R.string.unknown);
                Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.string.unknown)");
                break;
        }
        String plugState;
        String plugMessage;
        // Plug codes: 1 AC charger, 2 USB, 4 wireless. 0 and any other value show unplugged.
        switch (intExtra3) {
            case 1:
                plugState = context.getString(R.string.charge_charger);
                plugMessage = "context.getString(R.string.charge_charger)";
                break;
            case 2:
                plugState = context.getString(R.string.charge_usb);
                plugMessage = "context.getString(R.string.charge_usb)";
                break;
            case 4:
                plugState = context.getString(R.string.charge_wireless);
                plugMessage = "context.getString(R.string.charge_wireless)";
                break;
            default:
                plugState = context.getString(R.string.charge_unplugged);
                plugMessage = "context.getString(R.string.charge_unplugged)";
                break;
        }
        Intrinsics.checkNotNullExpressionValue(plugState, plugMessage);
        String statusText;
        // Status codes 2 to 5 map to charging, discharging, not charging and full. 1 and any other
        // value show unknown.
        if (intExtra4 == 1) {
            statusText = context.getString(R.string.unknown);
        } else if (intExtra4 == 2) {
            statusText = context.getString(R.string.status_charging);
            statusMessage = "context.getString(R.string.status_charging)";
        } else if (intExtra4 == 3) {
            statusText = context.getString(R.string.status_discharging);
            statusMessage = "context.getString(R.string.status_discharging)";
        } else if (intExtra4 == 4) {
            statusText = context.getString(R.string.status_not_charging);
            statusMessage = "context.getString(R.string.status_not_charging)";
        } else if (intExtra4 == 5) {
            statusText = context.getString(R.string.status_full);
            statusMessage = "context.getString(R.string.status_full)";
        } else {
            statusText = context.getString(R.string.unknown);
        }
        Intrinsics.checkNotNullExpressionValue(statusText, statusMessage);
        // The text is built in a fixed order: health, level, plug state, charge status,
        // technology, then temperature and voltage.
        String str3 = context.getString(R.string.health, str);
        String str4 = str3 + context.getString(R.string.level, String.valueOf(intExtra2));
        String str5 = str4 + context.getString(R.string.state, plugState);
        String str6 = str5 + context.getString(R.string.charge_status, statusText);
        String str7 = str6 + context.getString(R.string.technology, stringExtra);
        BaseScriptFragment baseScriptFragment = this.fragment;
        int i6 = BatteryFragment.DEFAULT_INT;
        SharedPreferences sharedPreferences = baseScriptFragment.appPrefs;
        Intrinsics.checkNotNull(sharedPreferences);
        // show_fahrenheit defaults to false, so Celsius is shown until the preference is set.
        // appPrefs must be non-null here or checkNotNull throws.
        if (!sharedPreferences.getBoolean("show_fahrenheit", false)) {
            String str8 = context.getString(R.string.temp) + " ";
            Locale locale = Locale.US;
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            Object[] objArr = {Float.valueOf(intExtra5 / 10)};
            String format = String.format(locale, "%.2f", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            String str9 = str7 + (str8 + format + " \u00baC\n");
            str7 = str9 + context.getString(R.string.volt, String.valueOf(intExtra6));
        } else {
            String str10 = context.getString(R.string.temp) + " ";
            Locale locale2 = Locale.US;
            // F = C × 9 / 5 + 32. For example, 315 gives 31.5 °C, which gives 88.70 °F.
            Object[] objArr2 = {Float.valueOf((((intExtra5 / 10) * 9) / 5) + 32)};
            String format2 = String.format(locale2, "%.2f", Arrays.copyOf(objArr2, objArr2.length));
            Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
            String str11 = str7 + (str10 + format2 + " \u00baF\n");
            str7 = str11 + context.getString(R.string.volt, String.valueOf(intExtra6));
        }
        // The binding must still exist when a broadcast arrives, or checkNotNull throws.
        BatterySaverViews batterySaverViews = this.fragment.binding;
        Intrinsics.checkNotNull(batterySaverViews);
        batterySaverViews.batteryInfoText.setText(str7);
        // The animated setProgress(int, boolean) overload exists only from API 24. Older devices
        // set the level without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            BatterySaverViews batterySaverViews2 = this.fragment.binding;
            Intrinsics.checkNotNull(batterySaverViews2);
            batterySaverViews2.batteryLevelBar.setProgress(intExtra2, true);
        } else {
            BatterySaverViews batterySaverViews3 = this.fragment.binding;
            Intrinsics.checkNotNull(batterySaverViews3);
            batterySaverViews3.batteryLevelBar.setProgress(intExtra2);
        }
        // This is set on every delivery, so it is true once any broadcast has been handled here.
        this.fragment.receiverRegistered = true;
    }
}
