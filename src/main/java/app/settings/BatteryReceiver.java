/*
 * Turns each battery-status broadcast into a multi-line text summary and a progress-bar value on
 * the battery saver screen. It reads the health, level, plug source, charge status, technology,
 * temperature and voltage extras, and maps the integer codes to localized strings. It joins
 * labelled resource strings, then appends the temperature in Celsius or Fahrenheit depending on
 * the fragment's "show_fahrenheit" preference. It relies on the fragment's appPrefs and binding
 * being non-null whenever a broadcast arrives.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Arrays;
import java.util.Locale;

import databinding.BatterySaverViews;
import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps no state of its own: each broadcast rebuilds the whole text from that intent alone, so an
 * earlier delivery never affects the next.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final BatteryFragment fragment;

    public BatteryReceiver(BatteryFragment batterySaverFragment) {
        this.fragment = batterySaverFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String healthText;
        String healthMessage;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Extras missing from the intent read as 0. A 0 health, plug or status code matches no
        // case below, so it shows as unknown or unplugged.
        int health = intent.getIntExtra("health", 0);
        int level = intent.getIntExtra("level", 0);
        int plugged = intent.getIntExtra("plugged", 0);
        int status = intent.getIntExtra("status", 0);
        String technology = intent.getStringExtra("technology");
        // Read as an int and widened to float so the later division by 10 keeps the fraction,
        // since the platform reports tenths of a degree Celsius.
        float temperature = intent.getIntExtra("temperature", 0);
        int voltage = intent.getIntExtra("voltage", 0);
        // Used only as the label for the null check after the status chain. It keeps this text for
        // the two unknown branches, which don't reassign it.
        String statusMessage = "context.getString(R.string.unknown)";
        // Any code not listed here, including BATTERY_HEALTH_UNKNOWN, falls to the default and
        // shows the unknown string.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthText = context.getString(R.string.health_good);
                healthMessage = "context.getString(R.string.health_good)";
                Intrinsics.checkNotNullExpressionValue(healthText, healthMessage);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthText = context.getString(R.string.health_over_heat);
                healthMessage = "context.getString(R.string.health_over_heat)";
                Intrinsics.checkNotNullExpressionValue(healthText, healthMessage);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthText = context.getString(R.string.health_dead);
                healthMessage = "context.getString(R.string.health_dead)";
                Intrinsics.checkNotNullExpressionValue(healthText, healthMessage);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthText = context.getString(R.string.health_over_voltage);
                healthMessage = "context.getString(R.string.health_over_voltage)";
                Intrinsics.checkNotNullExpressionValue(healthText, healthMessage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthText = context.getString(R.string.health_failure);
                healthMessage = "context.getString(R.string.health_failure)";
                Intrinsics.checkNotNullExpressionValue(healthText, healthMessage);
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthText = context.getString(R.string.health_cold);
                healthMessage = "context.getString(R.string.health_cold)";
                Intrinsics.checkNotNullExpressionValue(healthText, healthMessage);
                break;
            default:
                healthText = context.getString(R.string.unknown);
                Intrinsics.checkNotNullExpressionValue(healthText, "context.getString(R.string.unknown)");
                break;
        }
        String plugState;
        String plugMessage;
        // Only an exact AC, USB or wireless code gets its own label. Zero and every other value
        // read as unplugged.
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugState = context.getString(R.string.charge_charger);
                plugMessage = "context.getString(R.string.charge_charger)";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugState = context.getString(R.string.charge_usb);
                plugMessage = "context.getString(R.string.charge_usb)";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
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
        // Both BATTERY_STATUS_UNKNOWN and any unlisted code, including a missing extra's 0, end up
        // with the same unknown string.
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            statusText = context.getString(R.string.unknown);
        } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            statusText = context.getString(R.string.status_charging);
            statusMessage = "context.getString(R.string.status_charging)";
        } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            statusText = context.getString(R.string.status_discharging);
            statusMessage = "context.getString(R.string.status_discharging)";
        } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            statusText = context.getString(R.string.status_not_charging);
            statusMessage = "context.getString(R.string.status_not_charging)";
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            statusText = context.getString(R.string.status_full);
            statusMessage = "context.getString(R.string.status_full)";
        } else {
            statusText = context.getString(R.string.unknown);
        }
        Intrinsics.checkNotNullExpressionValue(statusText, statusMessage);
        // Each piece comes from a formatted string resource, joined in a fixed order: health,
        // level, plug state, charge status, technology. No separator is added here, so any line
        // breaks must come from the resources themselves.
        String withHealth = context.getString(R.string.health, healthText);
        String withLevel = withHealth + context.getString(R.string.level, String.valueOf(level));
        String withState = withLevel + context.getString(R.string.state, plugState);
        String withStatus = withState + context.getString(R.string.charge_status, statusText);
        String info = withStatus + context.getString(R.string.technology, technology);
        BaseScriptFragment baseScriptFragment = this.fragment;
        // appPrefs must already be set when a broadcast arrives, or the check below throws.
        SharedPreferences sharedPreferences = baseScriptFragment.appPrefs;
        Intrinsics.checkNotNull(sharedPreferences);
        // Celsius is used when the preference is absent.
        if (!sharedPreferences.getBoolean("show_fahrenheit", false)) {
            String tempLabel = context.getString(R.string.temp) + " ";
            // Locale.US keeps '.' as the decimal mark whatever the device locale is.
            Locale locale = Locale.US;
            // Example: an extra of 305 gives 30.5, printed as "30.50 ºC".
            Object[] args = {Float.valueOf(temperature / 10)};
            String formatted = String.format(locale, "%.2f", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(locale, format, *args)");
            String withTemperature = info + (tempLabel + formatted + " \u00baC\n");
            // Voltage is appended as the raw integer from the extra, with no unit conversion here.
            info = withTemperature + context.getString(R.string.volt, String.valueOf(voltage));
        } else {
            String tempLabel = context.getString(R.string.temp) + " ";
            Locale locale = Locale.US;
            // Converts tenths to Celsius, then applies C*9/5+32. An extra of 305 gives 30.5*9/5+32
            // = 86.9, printed as "86.90 ºF".
            Object[] args = {Float.valueOf((((temperature / 10) * 9) / 5) + 32)};
            String formatted = String.format(locale, "%.2f", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(locale, format, *args)");
            String withTemperature = info + (tempLabel + formatted + " \u00baF\n");
            info = withTemperature + context.getString(R.string.volt, String.valueOf(voltage));
        }
        // A broadcast delivered while binding is null fails at this check.
        BatterySaverViews views = this.fragment.binding;
        Intrinsics.checkNotNull(views);
        views.batteryInfoText.setText(info);
        // The animated setProgress overload exists only from API 24 (N). Older devices set the bar
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            BatterySaverViews barViews = this.fragment.binding;
            Intrinsics.checkNotNull(barViews);
            barViews.batteryLevelBar.setProgress(level, true);
        } else {
            BatterySaverViews barViews = this.fragment.binding;
            Intrinsics.checkNotNull(barViews);
            barViews.batteryLevelBar.setProgress(level);
        }
        // This is set on every delivery, not at registration, so it becomes true only after at
        // least one broadcast has arrived.
        this.fragment.receiverRegistered = true;
    }
}
