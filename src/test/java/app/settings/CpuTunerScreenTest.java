/*
 * Drives the CPU tuner screen through MainActivity and checks what it shows and what each choice
 * writes to the device files and to the act_scripts preferences. setUp points the two kernel paths
 * the screen reads at their copies under Shell.deviceDir(), turns on both hotplug flags in
 * device_support, and resets the sched_mc node and the mpdecision property. tearDown puts the
 * saved paths back. The helpers choose, scriptsRunning and tunerAlarm let a test pick a spinner
 * entry, wait for script runs to end and find the alarm aimed at ZalleTro.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;
import zalletro.ZalleTro;

// The CPU tuner screen as the user works it, on the stand-in device
@RunWith(RobolectricTestRunner.class)
public class CpuTunerScreenTest {
    /**
     * These are captured when the test object is built, before setUp rewrites the static
     * KernelPaths fields, so tearDown can restore them and the next test does not prefix
     * Shell.deviceDir() a second time.
     */
    private final String cpuDir = KernelPaths.cpuDevicesDir;
    private final String governor = KernelPaths.scalingGovernorPath;
    private final SystemTweaker shell = new SystemTweaker(1);

    @Before
    public void setUp() {
        // This machine's own cpu nodes are not the device's: the screen's file reads look at the device's
        KernelPaths.cpuDevicesDir = Shell.deviceDir() + cpuDir;
        KernelPaths.scalingGovernorPath = Shell.deviceDir() + governor;
        // Both flags are on so the hotplug rows are shown; hotplugRowsFollowTheDevice clears this
        // file later to see the rows hidden.
        AppDriver.prefs("device_support").edit().putBoolean("support_multicore_power_save", true)
                .putBoolean("support_mp_decision", true).commit();
        // The node starts at 0 and mpdecision as running, which is why the multicore test expects
        // the MP decision switch checked and can see the node change to 2.
        shell.execCommand("echo 0 > " + KernelPaths.schedMcPowerPath + "; setprop init.svc.mpdecision running", false, true);
    }

    @After
    public void tearDown() {
        KernelPaths.cpuDevicesDir = cpuDir;
        KernelPaths.scalingGovernorPath = governor;
    }

    private static View view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Selects an entry the way a user would: the listener is called by hand with the position as
     * both position and id and with a null view, so the listener must not need the view. settle
     * then lets the work the choice started go on before the caller asserts.
     */
    static void choose(MainActivity activity, int id, int position) {
        Spinner spinner = (Spinner) view(activity, id);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        AppDriver.settle();
    }

    // Whether a script run still shows its progress bar at the top of the main screen
    static boolean scriptsRunning(Activity activity) {
        // Only the direct children of root_view are scanned, so a progress bar nested deeper is
        // not seen; with no visible ProgressBar the result is false.
        ViewGroup root = activity.findViewById(R.id.root_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ProgressBar && root.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * An alarm matches when its pending intent targets the ZalleTro class by name. null means
     * nothing is scheduled for it, which the governor test uses to prove the alarm was cancelled.
     */
    static ShadowAlarmManager.ScheduledAlarm tunerAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (ZalleTro.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void screenShowsCoresAndGovernorAndRunsTheOptimizer() {
        // cpu0 goes offline before the screen is built so the core list reads CPU0: offline; the
        // finally block brings it back online even when an assertion fails.
        shell.execCommand("echo 0 > /sys/devices/system/cpu/cpu0/online", false, true);
        try {
            MainActivity activity = AppDriver.startMain();
            AppDriver.open(activity, R.string.nav_cpu_tuner);
            assertTrue(AppDriver.appears(activity, "CPU0: offline"));
            // This text comes from scalingGovernorPath, which setUp pointed into
            // Shell.deviceDir().
            assertEquals("Current governor: schedutil", ((TextView) view(activity, R.id.current_governor)).getText().toString());

            // Position 1 is the battery mode: the screen reports it, cpu0's scaling_max_freq
            // becomes 1017600 and act_scripts stores battery under cpu_optimizer.
            choose(activity, R.id.cpu_optimizer, 1);
            assertTrue(AppDriver.appears(activity, activity.getString(R.string.cpu_optimizer_battery)));
            assertTrue(AppDriver.waitFor(() -> "1017600".equals(AppDriver.device("sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq"))));
            assertTrue(AppDriver.waitFor(() -> "battery".equals(AppDriver.prefs("act_scripts").getString("cpu_optimizer", null))));
            // The spinner tells the listener more than once, so a second run may still be going
            AppDriver.waitFor(() -> !scriptsRunning(activity));

            // Default only forgets the mode: the frequencies stay as they are
            choose(activity, R.id.cpu_optimizer, 0);
            assertTrue(AppDriver.appears(activity, activity.getString(R.string.cpu_optimizer_default)));
            assertTrue(AppDriver.waitFor(() -> "default".equals(AppDriver.prefs("act_scripts").getString("cpu_optimizer", null))));
            // This is read once with no waiting, because the value the battery run wrote must
            // still be there.
            assertEquals("1017600", AppDriver.device("sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq"));
        } finally {
            shell.execCommand("echo 1 > /sys/devices/system/cpu/cpu0/online", false, true);
            // Cleanup calls applyTweak with the balanced key and the application context,
            // bypassing the screen, so it runs even after a failed assertion.
            CpuTunerFragment.applyTweak("cpu_optimizer_balanced", AppDriver.context());
        }
    }

    @Test
    public void governorTunerSchedulesTheAlarmAndDisabledCancelsIt() {
        // The key is dropped first so the run does not depend on a choice left by an earlier test.
        AppDriver.prefs("act_scripts").edit().remove("governor_tuner").commit();
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_cpu_tuner);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        choose(activity, R.id.governor_tuner, 2);
        assertTrue(AppDriver.waitFor(() -> "balanced".equals(AppDriver.prefs("act_scripts").getString("governor_tuner", null))));
        // Position 2 stores balanced and schedules a repeat of 3 * 60 * 1000 = 180000 ms, which is
        // three minutes. If tunerAlarm finds nothing, reading .interval fails here with a
        // NullPointerException.
        assertEquals(3 * 60 * 1000, tunerAlarm(alarms).interval);

        // Position 0 cancels the alarm and removes the key instead of storing a value.
        choose(activity, R.id.governor_tuner, 0);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.governor_tuner_default)));
        assertNull(tunerAlarm(alarms));
        assertFalse(AppDriver.prefs("act_scripts").contains("governor_tuner"));
    }

    @Test
    public void multicorePowerSaveAndMpDecisionRunTheirScripts() {
        AppDriver.prefs("act_scripts").edit().remove("multicore_power_save").commit();
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_cpu_tuner);

        choose(activity, R.id.multicore_power_save, 2);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.mcps_aggressive)));
        // Aggressive, position 2, writes 2 into the node that setUp left at 0.
        assertTrue(AppDriver.waitFor(() -> "2".equals(AppDriver.device("sys/devices/system/cpu/sched_mc_power_savings"))));

        SwitchMaterial mpDecision = (SwitchMaterial) view(activity, R.id.mp_decision);
        // It starts checked because setUp set init.svc.mpdecision to running.
        assertTrue(mpDecision.isChecked());
        // setChecked on a changed state fires the check listener directly, so no click is needed.
        mpDecision.setChecked(false);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.mpdecision_deactivated)));
        // Properties are read back from files under data/property. The stored key is MPDecision,
        // with different capitals from the other keys.
        assertTrue(AppDriver.waitFor(() -> "stopped".equals(AppDriver.device("data/property/init.svc.mpdecision"))));
        assertTrue(AppDriver.waitFor(() -> "Disabled".equals(AppDriver.prefs("act_scripts").getString("MPDecision", null))));
    }

    @Test
    public void eachExplanationButtonExplainsItsOwnControl() {
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_cpu_tuner);
        // Each row pairs an explanation button with the string its dialog must show. Each dialog
        // is dismissed before the next click, so only one is open at a time.
        int[][] buttons = {
                {R.id.cpu_optimizer_explanation, R.string.cpu_optimizer_explanation},
                {R.id.governor_tuner_explanation, R.string.governor_tuner_explanation},
                {R.id.multicore_power_save_explanation, R.string.mcps_explanation},
                {R.id.mp_decision_explanation, R.string.mpdecision_explanation},
        };
        for (int[] button : buttons) {
            AppDriver.click(view(activity, button[0]));
            assertTrue(AppDriver.appears(activity, activity.getString(button[1])));
            AppDriver.latestDialog().dismiss();
        }
    }

    // The hotplug rows follow device_support, and their controls start from what the device runs
    @Test
    public void hotplugRowsFollowTheDevice() {
        // The saved choice, the node holding 1 and mpdecision stopped differ from setUp's state,
        // so the controls must show the device: spinner on position 1 and the switch unchecked.
        AppDriver.prefs("act_scripts").edit().putString("multicore_power_save", "enabled").commit();
        shell.execCommand("echo 1 > " + KernelPaths.schedMcPowerPath + "; setprop init.svc.mpdecision stopped", false, true);
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_cpu_tuner);
        assertEquals(1, ((Spinner) view(activity, R.id.multicore_power_save)).getSelectedItemPosition());
        // Only showing the saved state must leave the node's permissions as they were.
        assertFalse(AppDriver.worldWritable("sys/devices/system/cpu/sched_mc_power_savings"));
        assertFalse(((SwitchMaterial) view(activity, R.id.mp_decision)).isChecked());

        // The flags are read when the screen is built, so after clearing them the test goes to the
        // GPU tuner and back to rebuild it.
        AppDriver.prefs("device_support").edit().clear().commit();
        AppDriver.open(activity, R.string.nav_gpu_tuner);
        AppDriver.open(activity, R.string.nav_cpu_tuner);
        assertEquals(View.GONE, view(activity, R.id.hotplugs).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.hotplugs_TextView).getVisibility());
    }
}
