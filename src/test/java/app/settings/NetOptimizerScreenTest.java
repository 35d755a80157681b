/*
 * Drives the net optimizer screen, reached from the main screen. Spinners and switches run scripts
 * that change seeded device files and save their choice in "act_scripts". Tapping a Wi-Fi field
 * opens a dialog that edit() fills in and confirms, and the tests then check Settings.Global or
 * the device property. input() and edit() are package-visible statics, so other tests in the
 * package can drive the same dialogs.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

// The net optimizer screen, worked through the main screen
@RunWith(RobolectricTestRunner.class)
public class NetOptimizerScreenTest {
    /**
     * Writes the value plus a newline to the file at path under Shell.deviceDir().
     */
    private static void write(String path, String value) throws Exception {
        Files.write(new File(Shell.deviceDir(), path).toPath(), (value + "\n").getBytes());
    }

    private static SharedPreferences scripts() {
        return AppDriver.prefs("act_scripts");
    }

    private static ContentResolver resolver() {
        return AppDriver.context().getContentResolver();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText found, or null if there
     * is none. It finds the input field inside a dialog's decor view.
     */
    static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Taps a field, checks its dialog starts from the current value, types the new one and taps OK
    static void edit(View field, String current, String value) {
        AppDriver.click(field);
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        EditText text = input(dialog.getWindow().getDecorView());
        // Checking the prefilled text catches a dialog that doesn't start from the value the field
        // shows.
        assertEquals(current, text.getText().toString());
        text.setText(value);
        // Only the positive button applies the typed value.
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void spinnersAndSwitchesRunTheirScriptsAndKeepTheirState() throws Exception {
        scripts().edit().clear().commit();
        // Each starting value differs from what the tests expect later, so every change can be
        // traced to its script.
        write("proc/sys/net/ipv4/tcp_rmem", "4096 87380 6291456");
        write("data/property/net.dns1", "192.0.2.1");
        write("data/property/ro.ril.hsxpa", "1");
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);

        // Position 1, "Small", writes "4096 16384 163840" to tcp_rmem.
        screen.binding.netBuffers.setSelection(1);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.net_buffer_small)));
        assertTrue(AppDriver.waitFor(() -> "4096 16384 163840".equals(AppDriver.device("proc/sys/net/ipv4/tcp_rmem"))));
        assertTrue(AppDriver.waitFor(() -> "Small".equals(scripts().getString("Net_Buffers", null))));

        // Position 2 saves "cloud_flare" and sets net.dns1 to 1.1.1.1.
        screen.binding.dnsOptimization.setSelection(2);
        assertTrue(AppDriver.waitFor(() -> "cloud_flare".equals(scripts().getString("dns_optimization", null))));
        assertTrue(AppDriver.waitFor(() -> "1.1.1.1".equals(AppDriver.device("data/property/net.dns1"))));

        // The RIL switch saves "Enabled" and changes ro.ril.hsxpa from 1 to 2.
        AppDriver.click(screen.binding.rilTweaks);
        assertTrue(AppDriver.waitFor(() -> "Enabled".equals(scripts().getString("Net_Tweaks_RIL", null))));
        assertTrue(AppDriver.waitFor(() -> "2".equals(AppDriver.device("data/property/ro.ril.hsxpa"))));

        // The saved choices show when the screen opens again
        screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);
        assertEquals(1, screen.binding.netBuffers.getSelectedItemPosition());
        assertEquals(2, screen.binding.dnsOptimization.getSelectedItemPosition());
        assertTrue(screen.binding.rilTweaks.isChecked());
        // Turning it off, with no script to undo it, forgets the saved state
        AppDriver.click(screen.binding.rilTweaks);
        // No wait is used here: the key is removed as soon as the switch is clicked off.
        assertNull(scripts().getString("Net_Tweaks_RIL", null));
    }

    @Test
    public void wifiDialogsWriteTheGlobalSettingsAndShowThem() {
        // With wifi_idle_ms unset, the field shows 180000 rather than an empty value.
        Settings.Global.putString(resolver(), "wifi_idle_ms", null);
        Settings.Global.putString(resolver(), "wifi_max_dhcp_retry_count", "9");
        Settings.Global.putString(resolver(), "wifi_mobile_data_transition_wakelock_timeout_ms", "60000");
        Settings.Global.putString(resolver(), "wifi_networks_available_repeat_delay", "900");
        Settings.Global.putString(resolver(), "wifi_num_open_networks_kept", "16");
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);

        assertEquals("180000", screen.binding.wifiIdleMs.getText().toString());
        assertEquals("16", screen.binding.wifiNumOpenNetworksKept.getText().toString());
        // Remembering the device log's length means only commands run after this point are
        // searched.
        int logged = AppDriver.deviceLog().length();
        edit(screen.binding.wifiIdleMs, "180000", "30000");
        // The app holds no secure-settings access here, so it grants it to itself as root first
        assertTrue(AppDriver.deviceLog().substring(logged)
                .contains("pm grant " + activity.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS"));
        assertEquals(30000L, Settings.Global.getLong(resolver(), "wifi_idle_ms", 0));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.wifi_idle_ms_set, "30000")));
        // Each dialog must open on the value seeded at the top of the test.
        edit(screen.binding.wifiMaxDhcpRetryCount, "9", "4");
        edit(screen.binding.wifiMobileDataTransitionWakelockTimeout, "60000", "30000");
        edit(screen.binding.wifiNetworksAvailableRepeatDelay, "900", "600");
        edit(screen.binding.wifiNumOpenNetworksKept, "16", "8");

        assertEquals("4", Settings.Global.getString(resolver(), "wifi_max_dhcp_retry_count"));
        assertEquals("30000", Settings.Global.getString(resolver(), "wifi_mobile_data_transition_wakelock_timeout_ms"));
        assertEquals("600", Settings.Global.getString(resolver(), "wifi_networks_available_repeat_delay"));
        assertEquals("8", Settings.Global.getString(resolver(), "wifi_num_open_networks_kept"));
        // After OK, each field shows the value just written, not the old one.
        assertEquals("30000", screen.binding.wifiIdleMs.getText().toString());
        assertEquals("4", screen.binding.wifiMaxDhcpRetryCount.getText().toString());
        assertEquals("30000", screen.binding.wifiMobileDataTransitionWakelockTimeout.getText().toString());
        assertEquals("600", screen.binding.wifiNetworksAvailableRepeatDelay.getText().toString());
        assertEquals("8", screen.binding.wifiNumOpenNetworksKept.getText().toString());
    }

    // An idle time too large for a number is turned away and changes nothing
    @Test
    public void idleTimeTooLargeIsRejected() {
        // 45000 is seeded. The typed 20-digit value is larger than Long.MAX_VALUE (19 digits), so
        // it gets the invalid_number toast and neither the setting nor the field changes.
        Settings.Global.putLong(resolver(), "wifi_idle_ms", 45000);
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);
        edit(screen.binding.wifiIdleMs, "45000", "99999999999999999999");
        assertEquals(45000L, Settings.Global.getLong(resolver(), "wifi_idle_ms", 0));
        assertEquals("45000", screen.binding.wifiIdleMs.getText().toString());
        assertEquals(activity.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanIntervalDialogSetsThePropertyAndSavesIt() throws Exception {
        // The scan interval lives in a device property, seeded at 15 here.
        write("data/property/wifi.supplicant_scan_interval", "15");
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);
        assertEquals("15", screen.binding.wifiSupplicantScanInterval.getText().toString());

        edit(screen.binding.wifiSupplicantScanInterval, "15", "300");
        // The property is read at once, since OK has already written it, but the saved preference
        // is waited for.
        assertEquals("300", AppDriver.device("data/property/wifi.supplicant_scan_interval"));
        assertEquals("300", screen.binding.wifiSupplicantScanInterval.getText().toString());
        assertTrue(AppDriver.waitFor(() -> "300".equals(scripts().getString("wifi_supplicant_scan_interval", null))));
    }

    @Test
    public void wifiSwitchesWriteTheGlobalSettings() {
        // Both settings start opposite to what the clicks will set, so each switch's initial state
        // shows it was read from the device.
        Settings.Global.putInt(resolver(), "wifi_scan_always_enabled", 0);
        Settings.Global.putInt(resolver(), "wifi_watchdog_on", 1);
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);
        assertFalse(screen.binding.wifiScanning.isChecked());
        assertTrue(screen.binding.wifiWatchdog.isChecked());

        AppDriver.click(screen.binding.wifiScanning);
        assertEquals(1, Settings.Global.getInt(resolver(), "wifi_scan_always_enabled", 0));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.wifi_scanning_activated)));
        AppDriver.click(screen.binding.wifiWatchdog);
        assertEquals(0, Settings.Global.getInt(resolver(), "wifi_watchdog_on", 1));
    }

    @Test
    public void explanationsAndNetworkStatistics() {
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);
        AppDriver.click(screen.binding.netBuffersExplanation);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.net_buffers_explanation)));
        AppDriver.click(screen.binding.wifiNumOpenNetworksKeptExplanation);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.wifi_num_open_networks_explanation)));

        // The companion app isn't installed, so its store page opens
        AppDriver.click(screen.binding.networkStatistics);
        // The click starts an activity instead of opening a dialog, so the next started intent
        // carries the store page link.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.netspeedindicator", started.getDataString());
    }

    // Blank input changes nothing; a device without su keeps its buffers
    @Test
    public void blankInputAndNoRootChangeNothing() throws Exception {
        Settings.Global.putString(resolver(), "wifi_networks_available_repeat_delay", "900");
        Settings.Global.putString(resolver(), "wifi_max_dhcp_retry_count", "9");
        Settings.Global.putLong(resolver(), "wifi_idle_ms", 45000);
        scripts().edit().putString("Net_Buffers", "Default").commit();
        write("proc/sys/net/ipv4/tcp_rmem", "4096 87380 6291456");
        MainActivity activity = AppDriver.startMain();
        NetOptimizerFragment screen = (NetOptimizerFragment) AppDriver.open(activity, R.string.nav_lnet);

        // Blank input, whether " " or "", leaves each setting and its field at the old value.
        edit(screen.binding.wifiNetworksAvailableRepeatDelay, "900", " ");
        edit(screen.binding.wifiMaxDhcpRetryCount, "9", "");
        edit(screen.binding.wifiIdleMs, "45000", "");
        assertEquals("900", Settings.Global.getString(resolver(), "wifi_networks_available_repeat_delay"));
        assertEquals("9", Settings.Global.getString(resolver(), "wifi_max_dhcp_retry_count"));
        assertEquals(45000L, Settings.Global.getLong(resolver(), "wifi_idle_ms", 0));
        assertEquals("900", screen.binding.wifiNetworksAvailableRepeatDelay.getText().toString());

        // Moving su aside leaves no root. The "big" buffer toast still shows, but tcp_rmem keeps
        // its seeded value. The finally block asserts that su is restored for later tests.
        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File kept = new File(Shell.deviceDir(), "system/xbin/su.kept");
        assertTrue(su.renameTo(kept));
        try {
            screen.binding.netBuffers.setSelection(2);
            assertTrue(AppDriver.appears(activity, activity.getString(R.string.net_buffer_big)));
            assertEquals("4096 87380 6291456", AppDriver.device("proc/sys/net/ipv4/tcp_rmem"));
        } finally {
            assertTrue(kept.renameTo(su));
        }
    }
}
