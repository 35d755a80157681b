/*
 * Drives the battery screen through AppDriver. Each test starts MainActivity, opens the battery
 * entry from the navigation, clicks controls, and checks the screen's text, started and stopped
 * services, dialogs, device files, the device command log and the act_scripts preferences. setUp
 * marks doze and the system battery saver as supported and clears act_scripts, so saved switch
 * states never carry from one test to the next. Work that lands in the background is awaited with
 * AppDriver.waitFor or AppDriver.settle. The write-settings app-op is set per test to make the
 * screen ask for access or go ahead.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeed.jupryan.services.DozeService;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

// The battery screen, worked through the main screen, on a device that has doze and a battery saver
@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {
    private static SharedPreferences scripts() {
        // Each switch's saved state is kept here as "enabled" or "disabled", under its own key.
        return AppDriver.prefs("act_scripts");
    }

    @Before
    public void setUp() {
        // commit writes synchronously, so the flags are in place before the activity starts and
        // reads them.
        AppDriver.prefs("device_support").edit().putBoolean("support_doze", true)
                .putBoolean("support_system_battery_saver", true).commit();
        scripts().edit().clear().commit();
    }

    // Whether the user let the app write the system settings
    private static void writeSettings(int mode) {
        Context context = AppDriver.context();
        // Sets the op for the app's own uid and package. MODE_ERRORED makes the screen ask for
        // access; MODE_ALLOWED lets it go on.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    private static BatteryFragment open(MainActivity activity) {
        // The cast fails the test if the navigation shows any other screen.
        return (BatteryFragment) AppDriver.open(activity, R.string.nav_battery);
    }

    @Test
    public void batteryInformationFollowsTheBroadcast() {
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        // Temperature is given in tenths of a degree (315 is 31.5 °C). A plugged value of 2 is
        // BatteryManager's USB constant, which is why the state line shows charge_usb.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("health", 2).putExtra("level", 64)
                .putExtra("plugged", 2).putExtra("status", 2).putExtra("technology", "Li-ion")
                .putExtra("temperature", 315).putExtra("voltage", 4012);
        // The broadcast is sent sticky, so a receiver gets it even if it registers after the send.
        activity.sendStickyBroadcast(battery);
        AppDriver.settle();
        String text = screen.binding.batteryInformation.getText().toString();
        assertTrue(text, text.contains(activity.getString(R.string.level, "64")));
        assertTrue(text, text.contains(activity.getString(R.string.state, activity.getString(R.string.charge_usb))));
        // The temperature is shown with two decimals and followed by a newline, since it is not
        // the last line.
        assertTrue(text, text.contains("31.50 \u00baC\n"));
        assertTrue(text, text.endsWith(activity.getString(R.string.volt, "4012")));
        // Level 64 is mirrored in the progress bar.
        assertEquals(64, screen.binding.progressBar.getProgress());

        // In Fahrenheit as set
        AppDriver.prefs("app_preferences").edit().putBoolean("show_fahrenheit", true).commit();
        activity.sendStickyBroadcast(battery);
        AppDriver.settle();
        // 31.5 × 9 / 5 + 32 = 88.70.
        assertTrue(screen.binding.batteryInformation.getText().toString().contains("88.70 \u00baF\n"));
        // Removed by hand because setUp resets only device_support and act_scripts, not
        // app_preferences.
        AppDriver.prefs("app_preferences").edit().remove("show_fahrenheit").commit();
    }

    @Test
    public void improveBatteryAndDozeOptimizationSwitches() throws Exception {
        // Seeding 500 means that reading 1500 later proves the tweak rewrote the file, found at
        // the same relative path that AppDriver.device reads.
        Files.write(new File(Shell.deviceDir(), "proc/sys/vm/dirty_writeback_centisecs").toPath(), "500\n".getBytes());
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);

        AppDriver.click(screen.binding.batteryImprovement);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.battery_improve_enabled)));
        assertTrue(AppDriver.waitFor(() -> "1500".equals(AppDriver.device("proc/sys/vm/dirty_writeback_centisecs"))));
        // The file write and the saved state land asynchronously, so each is awaited on its own.
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(scripts().getString("improve_battery", null))));

        AppDriver.click(screen.binding.dozeOptimization);
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(scripts().getString("doze_optimization", null))));
        // A second click turns the switch off again, and the global device_idle_constants file
        // must then begin with the listed pairs.
        AppDriver.click(screen.binding.dozeOptimization);
        assertTrue(AppDriver.waitFor(() -> "disabled".equals(scripts().getString("doze_optimization", null))));
        assertTrue(AppDriver.waitFor(() -> AppDriver.device("data/settings/global/device_idle_constants").startsWith("inactive_to=1800000,sensing_to=240000,")));
    }

    @Test
    public void aggressiveDozeStartsAndStopsTheServiceAndItsOptions() {
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        // The dependent options stay disabled until aggressive doze is on.
        assertFalse(screen.binding.disableWhenCharging.isEnabled());

        AppDriver.click(screen.binding.aggressiveDoze);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DozeService.class.getName(), started.getComponent().getClassName());
        assertTrue(screen.binding.disableWhenCharging.isEnabled());
        assertTrue(screen.binding.disableMotionDetection.isEnabled());
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(scripts().getString("aggressive_doze", null))));

        AppDriver.click(screen.binding.disableWhenCharging);
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(scripts().getString("disable_when_charging", null))));

        // The service runs now; turning aggressive doze off stops it and clears its options
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, DozeService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        AppDriver.click(screen.binding.aggressiveDoze);
        assertEquals(DozeService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Turning aggressive doze off also unchecks and disables the charging option, and saves it
        // as disabled.
        assertFalse(screen.binding.disableWhenCharging.isChecked());
        assertFalse(screen.binding.disableWhenCharging.isEnabled());
        assertTrue(AppDriver.waitFor(() -> "disabled".equals(scripts().getString("disable_when_charging", null))));
        assertTrue(AppDriver.waitFor(() -> "disabled".equals(scripts().getString("aggressive_doze", null))));
    }

    @Test
    public void motionDetectionAsksForWriteSettingsAccessWhenMissing() {
        // aggressive_doze is pre-saved as enabled, so the motion option is enabled when the screen
        // opens. Even without access, the option is still expected to be saved.
        writeSettings(AppOpsManager.MODE_ERRORED);
        scripts().edit().putString("aggressive_doze", "enabled").commit();
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);

        AppDriver.click(screen.binding.disableMotionDetection);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.write_settings_permission_text)));
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(scripts().getString("disable_motion_detection", null))));
    }

    // A device without doze or a battery saver: their containers are gone, and the controls with them
    @Test
    public void withoutSupportTheDozeSwitchesAndTriggerLevelAreHidden() {
        // Clearing the preferences undoes the support flags set in setUp.
        AppDriver.prefs("device_support").edit().clear().commit();
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        assertEquals(View.GONE, screen.binding.dozeOptimizationCardView.getVisibility());
        assertEquals(View.GONE, screen.binding.systemBatterySaverTriggerLevelLayout.getVisibility());
        View[] hidden = {screen.binding.dozeOptimization, screen.binding.dozeOptimizationExplanation,
                screen.binding.aggressiveDoze, screen.binding.aggressiveDozeExplanation,
                screen.binding.disableWhenCharging, screen.binding.disableWhenChargingExplanation,
                screen.binding.disableMotionDetection, screen.binding.disableMotionDetectionExplanation,
                screen.binding.systemBatterySaverTriggerLevel, screen.binding.systemBatterySaverTriggerLevelExplanation};
        for (View control : hidden) {
            // isShown is false when any ancestor is GONE, so each control counts as hidden because
            // its container is gone, even though its own visibility is unchanged.
            assertFalse(control.isShown());
        }
        // Battery improvement sits outside those containers and stays visible.
        assertTrue(screen.binding.batteryImprovement.isShown());
    }

    @Test
    public void triggerLevelDialogWritesTheGlobalSetting() {
        // With no level stored, the field shows the default of 15.
        Settings.Global.putString(activityResolver(), "low_power_trigger_level", null);
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        assertEquals("15", screen.binding.systemBatterySaverTriggerLevel.getText().toString());

        // Uses the shared edit helper to change the field from its shown text to the new value.
        NetOptimizerScreenTest.edit(screen.binding.systemBatterySaverTriggerLevel, "15", "20");
        assertEquals(20, Settings.Global.getInt(activityResolver(), "low_power_trigger_level", 0));
        assertEquals("20", screen.binding.systemBatterySaverTriggerLevel.getText().toString());
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.system_battery_saver_trigger_level_set, "20%")));

        // A blank level changes nothing
        NetOptimizerScreenTest.edit(screen.binding.systemBatterySaverTriggerLevel, "20", "");
        // An empty entry leaves the stored level at 20.
        assertEquals(20, Settings.Global.getInt(activityResolver(), "low_power_trigger_level", 0));
    }

    // A level too large for a number is turned away and changes nothing
    @Test
    public void triggerLevelTooLargeIsRejected() {
        Settings.Global.putInt(activityResolver(), "low_power_trigger_level", 20);
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        // 99999999999 is above the int maximum of 2147483647, so the entry is refused with
        // invalid_number, and both the setting and the field keep 20.
        NetOptimizerScreenTest.edit(screen.binding.systemBatterySaverTriggerLevel, "20", "99999999999");
        assertEquals(20, Settings.Global.getInt(activityResolver(), "low_power_trigger_level", 0));
        assertEquals("20", screen.binding.systemBatterySaverTriggerLevel.getText().toString());
        assertEquals(activity.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
    }

    private static android.content.ContentResolver activityResolver() {
        return AppDriver.context().getContentResolver();
    }

    @Test
    public void wipeStatsUsageWhitelistAndExplanations() {
        // The device has a power usage summary, so the usage button shows
        ResolveInfo usage = new ResolveInfo();
        usage.activityInfo = new ActivityInfo();
        usage.activityInfo.packageName = "com.android.settings";
        usage.activityInfo.name = "PowerUsageSummary";
        shadowOf(AppDriver.context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), usage);
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        // The battery app it names isn't installed, so its store page opens
        AppDriver.click(screen.binding.batteryUsage);
        assertEquals("market://details?id=com.example.batteryapp", shadowOf(activity).getNextStartedActivity().getDataString());

        AppDriver.click(screen.binding.wipeBatteryStats);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.batterystats_wiped)));
        // The device log records the shell commands run, so the reset is confirmed by its command
        // text.
        assertTrue(AppDriver.waitFor(() -> AppDriver.deviceLog().contains("dumpsys batterystats --reset")));

        AppDriver.click(screen.binding.dozeWhitelist);
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        AppDriver.click(screen.binding.dozeOptimizationExplanation);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.doze_optimization_explanation)));
        AppDriver.click(screen.binding.aggressiveDozeExplanation);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.aggressive_doze_explanation)));
        // performLongClick calls the long-click listener directly, with no touch events; longPress
        // below goes through real events instead.
        screen.binding.wipeBatteryStats.performLongClick();
        AppDriver.settle();
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.wipe_battery_stats_explanation)));
    }

    // Holds a finger on the view past the long-press timeout, then lifts it
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // Down and up share the same down time, so the view treats them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling for twice the long-press timeout lets the view's pending long-press callback fire
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.settle();
    }

    // A long press explains the wipe and doesn't wipe
    @Test
    public void longPressOnWipeOnlyExplains() {
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);
        longPress(screen.binding.wipeBatteryStats);
        assertTrue(AppDriver.showing(activity, activity.getString(R.string.wipe_battery_stats_explanation)));
        // The wiping message never appears, so the long press explains without starting a wipe.
        assertFalse(AppDriver.showing(activity, activity.getString(R.string.wiping_battery_stats)));
    }

    @Test
    public void optimizeBatteryOpensOnlyWithAccessAndPhoneState() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        MainActivity activity = AppDriver.startMain();
        BatteryFragment screen = open(activity);

        AppDriver.click(screen.binding.optimizeBattery);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.write_settings_permission_text)));
        // Without access the tap only prompts, and the battery screen stays in place.
        assertEquals(BatteryFragment.class, AppDriver.shown(activity).getClass());
        ((AlertDialog) AppDriver.latestDialog()).dismiss();

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // The test grants both write-settings access and READ_PHONE_STATE before it expects the
        // optimize screen to open.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver.click(screen.binding.optimizeBattery);
        assertEquals(OptimizeBatteryFragment.class, AppDriver.shown(activity).getClass());
    }
}
