/*
 * Drives the battery optimisation screen through the main activity and checks what its scan finds
 * and what each suggestion row changes. setUp puts phone, location, sync and system settings and
 * the drop_caches node into their draining states. openAndScan grants the write-settings app-op,
 * reaches the screen through the battery screen's button and waits until the scan reports done.
 * Each test then reads the rows the scan made visible, taps them and checks the setting, log line
 * or started activity each tap produces. The context and resolver fields are set in setUp and
 * shared by every helper and test.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

// The optimize battery screen, opened from the battery screen, on a device where every setting drains
@RunWith(RobolectricTestRunner.class)
public class OptimizeBatteryScreenTest {
    /**
     * Application context whose telephony, location and app-op services setUp and writeSettings
     * configure through their shadows.
     */
    private Context context;
    /**
     * Resolver for the Settings tables that the scan reads and the rows write; it is set once in
     * setUp.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        context = AppDriver.context();
        resolver = context.getContentResolver();
        // Grants phone-state access, then makes the SIM ready and data connected. The scan then
        // finds mobile data on, and the first test expects both its row and a data-disable
        // command.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
        // GPS on gives the scan a GPS row to offer.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Master sync on gives the auto sync row; the third test turns it off again to keep that
        // row hidden.
        ContentResolver.setMasterSyncAutomatically(true);
        // 60000 ms is above the 15000 ms the timeout row writes, so the scan counts it as
        // draining.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // Rotation on; the first test sees the scan itself set it to 0 without any row being
        // tapped.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // Stored as the string 1, and the vibration row later writes the string 0 in its place.
        Settings.System.putString(resolver, "haptic_feedback_enabled", "1");
        Settings.Global.putInt(resolver, "wifi_scan_always_enabled", 1);
        // The drop_caches node under the device directory starts at 0, so the scan's write of 3
        // can be seen.
        Files.write(new File(Shell.deviceDir(), "proc/sys/vm/drop_caches").toPath(), "0\n".getBytes());
    }

    /**
     * Sets the write-settings app-op for this app's uid and package. openAndScan allows it, and
     * the last test switches it to MODE_ERRORED after the scan to show that the rows then only
     * hide.
     */
    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    /**
     * Access must be granted before the screen opens. The screen is reached by tapping the battery
     * screen's optimize button. The helper waits for both the done button and the
     * optimization_done text, so callers always start from a finished scan.
     */
    private OptimizeBatteryFragment openAndScan(MainActivity activity) {
        writeSettings(AppOpsManager.MODE_ALLOWED);
        BatteryFragment battery = (BatteryFragment) AppDriver.open(activity, R.string.nav_battery);
        AppDriver.click(battery.binding.optimizeBattery);
        OptimizeBatteryFragment screen = (OptimizeBatteryFragment) AppDriver.shown(activity);
        assertTrue(AppDriver.waitFor(() -> screen._binding.doneButton.getVisibility() == View.VISIBLE));
        assertTrue(AppDriver.waitFor(() -> activity.getString(R.string.optimization_done).equals(screen._binding.progressText.getText().toString())));
        return screen;
    }

    @Test
    public void scanSuggestsEachDrainingSettingAndEachRowAppliesItsChange() {
        MainActivity activity = AppDriver.startMain();
        OptimizeBatteryFragment screen = openAndScan(activity);
        // These two changes come from the scan alone, with no row tapped: drop_caches goes from 0
        // to 3 and auto rotation from 1 to 0.
        assertTrue(AppDriver.waitFor(() -> "3".equals(AppDriver.device("proc/sys/vm/drop_caches"))));
        assertTrue(AppDriver.waitFor(() -> Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1) == 0));
        // The six rows the scan can show; each must turn visible because setUp left every matching
        // setting draining.
        View[] rows = {screen._binding.screenTimeoutLayout, screen._binding.mobileDataLayout, screen._binding.wifiScanningLayout,
                screen._binding.gpsLayout, screen._binding.autoSyncLayout, screen._binding.vibrationLayout};
        for (View row : rows) {
            assertTrue(AppDriver.waitFor(() -> row.getVisibility() == View.VISIBLE));
        }

        // Each tap applies one change and hides its row. The timeout drops to 15000 ms and a
        // data-disable command reaches the device log. Wi-Fi scanning becomes 0, sync goes off and
        // haptic feedback becomes 0. GPS is the one row that starts the system location-source
        // settings instead of writing a value.
        AppDriver.click(screen._binding.optimizeScreenTimeout);
        AppDriver.click(screen._binding.optimizeMobileData);
        AppDriver.click(screen._binding.optimizeWifiScanning);
        AppDriver.click(screen._binding.optimizeGps);
        AppDriver.click(screen._binding.optimizeAutoSync);
        AppDriver.click(screen._binding.optimizeVibration);
        for (View row : rows) {
            assertEquals(View.GONE, row.getVisibility());
        }
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertTrue(AppDriver.deviceLog().contains("svc data disable"));
        assertEquals(0, Settings.Global.getInt(resolver, "wifi_scan_always_enabled", 1));
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals("0", Settings.System.getString(resolver, "haptic_feedback_enabled"));

        // Done presses back; Robolectric's activity answers a back press by finishing, where a device
        // pops the back stack to the battery screen
        AppDriver.click(screen._binding.doneButton);
        assertTrue(activity.isFinishing());
    }

    // Leaving while the scan still runs stops it without a crash
    @Test
    public void leavingDuringTheScanIsNoCrash() {
        MainActivity activity = AppDriver.startMain();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        BatteryFragment battery = (BatteryFragment) AppDriver.open(activity, R.string.nav_battery);
        AppDriver.click(battery.binding.optimizeBattery);
        assertTrue(AppDriver.shown(activity) instanceof OptimizeBatteryFragment);
        // Navigates away as soon as the optimize screen shows, while its scan has not finished.
        AppDriver.open(activity, R.string.nav_profiles);

        // end is six seconds from now, and the wait only yields true once that time has passed.
        // Any late scan callback therefore runs inside the window, before the check that the
        // profiles screen is still the one shown.
        long end = System.currentTimeMillis() + 6000;
        assertTrue(AppDriver.waitFor(() -> System.currentTimeMillis() > end));
        assertTrue(AppDriver.shown(activity) instanceof ProfilesFragment);
    }

    // Only the draining settings get a row, and a tapped row leaves the screen
    @Test
    public void scanShowsOnlyTheMatchingRowsAndATappedRowLeaves() {
        // 120000 ms still exceeds 15000, so the timeout row stays. Wi-Fi scanning at 0 and sync
        // off leave nothing to suggest for those two, while mobile data stays connected from
        // setUp.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.Global.putInt(resolver, "wifi_scan_always_enabled", 0);
        ContentResolver.setMasterSyncAutomatically(false);
        MainActivity activity = AppDriver.startMain();
        OptimizeBatteryFragment screen = openAndScan(activity);
        assertTrue(screen._binding.optimizeScreenTimeout.isShown());
        assertTrue(screen._binding.optimizeMobileData.isShown());
        assertFalse(screen._binding.optimizeWifiScanning.isShown());
        assertFalse(screen._binding.optimizeAutoSync.isShown());
        // An automatic-brightness row is found by its text, although setUp never touches the
        // brightness mode.
        assertTrue(AppDriver.showing(activity, activity.getString(R.string.screen_brightness_auto)));

        // The tapped row writes 15000 ms, and its button then stops being shown.
        AppDriver.click(screen._binding.optimizeScreenTimeout);
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertFalse(screen._binding.optimizeScreenTimeout.isShown());
    }

    // Access withdrawn after the scan: the rows only hide
    @Test
    public void withoutWriteSettingsAccessTheRowsChangeNothing() {
        MainActivity activity = AppDriver.startMain();
        OptimizeBatteryFragment screen = openAndScan(activity);
        // Withdrawn only after openAndScan, so the scan ran with access and the rows already
        // exist.
        writeSettings(AppOpsManager.MODE_ERRORED);

        AppDriver.click(screen._binding.optimizeScreenTimeout);
        AppDriver.click(screen._binding.optimizeAutoSync);
        assertEquals(View.GONE, screen._binding.screenTimeoutLayout.getVisibility());
        // 60000 ms and sync on are the setUp values, left unchanged by the two taps.
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }
}
