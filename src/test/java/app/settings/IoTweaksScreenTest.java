/*
 * Drives the I/O tweaks screen of MainActivity under Robolectric, one tweak per test. Each test
 * seeds the "act_scripts" preferences and the kernel node files under Shell.deviceDir(). It then
 * opens the screen through open(), flips a switch or picks a spinner position, and waits for three
 * results: the toast text, the new node value and the saved choice. open() has to run first in
 * every test, because it sets the activity field that shows() reads. Nodes are written before
 * open() so the scripts find known starting values to change.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class IoTweaksScreenTest {
    /**
     * Set by open() and read by shows() and by the reopen in ioStatsSwitchStaysAsSet, so it is
     * null until open() has run.
     */
    private MainActivity activity;

    // Opens the I/O screen with the given saved choices (key, value pairs)
    private View open(String... saved) {
        // Clearing first keeps choices from an earlier test out of this one. The arguments are
        // read as key, value pairs, so an odd count makes saved[i + 1] run past the end of the
        // array.
        AppDriver.prefs("act_scripts").edit().clear().commit();
        for (int i = 0; i < saved.length; i += 2) {
            AppDriver.prefs("act_scripts").edit().putString(saved[i], saved[i + 1]).commit();
        }
        activity = AppDriver.startMain();
        // The log folder, which the splash screen makes on every start
        new File(KernelPaths.logDir).mkdirs();
        // The screen is reached through its navigation entry, and the fragment's root view is
        // returned so tests can look up controls by id.
        return AppDriver.open(activity, R.string.nav_io_tweaks).getView();
    }

    /**
     * Writes the value plus a newline to the node at path, relative to Shell.deviceDir(). The
     * checked IOException is rethrown unchecked so tests need no throws clause.
     */
    private static void node(String path, String value) {
        try {
            Files.write(new File(Shell.deviceDir(), path).toPath(), (value + "\n").getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean shows(int text) {
        // Polls until the resolved string is on screen, because the script and its toast finish
        // after the click has returned.
        return AppDriver.waitFor(() -> AppDriver.showing(activity, activity.getString(text)));
    }

    private static String saved(String key) {
        return AppDriver.prefs("act_scripts").getString(key, null);
    }

    /**
     * settle() lets the spinner's selection listener run before the test asserts anything.
     */
    private static void choose(View screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        AppDriver.settle();
    }

    @Test
    public void screenShowsTheSavedState() {
        AppDriver.prefs("device_support").edit().putBoolean("support_sd_card", true).commit();
        // The saved "balanced" maps to spinner position 2. The other tests show position 0 is
        // "disabled" and position 3 is "performance".
        View screen = open("Scheduler_Tuner", "Enabled", "SD_Tweak", "Enabled", "disable_io_stats", "disabled",
                "io_blocks_optimization", "balanced");
        assertTrue(((CompoundButton) screen.findViewById(R.id.scheduler_tuner)).isChecked());
        assertTrue(((CompoundButton) screen.findViewById(R.id.sd_tweak)).isChecked());
        // disable_io_stats set to "disabled" still shows as checked, so a checked switch means
        // stats are off; in ioStatsSwitchStaysAsSet, turning it on writes 0 to iostats.
        assertTrue(((CompoundButton) screen.findViewById(R.id.io_stats)).isChecked());
        // IO_Extended_Queue was never saved, so its switch starts unchecked.
        assertFalse(((CompoundButton) screen.findViewById(R.id.io_extended_queue)).isChecked());
        assertEquals(2, ((Spinner) screen.findViewById(R.id.io_blocks_optimization)).getSelectedItemPosition());
        // The row is visible only because support_sd_card was set to true in "device_support"
        // above.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sd_tweak_layout).getVisibility());
    }

    @Test
    public void blocksOptimizationRunsItsScript() {
        // Starting at 128 means a later read of 1024 can only come from the performance script.
        node("sys/block/sda/queue/read_ahead_kb", "128");
        View screen = open();
        choose(screen, R.id.io_blocks_optimization, 3);
        assertTrue(shows(R.string.io_blocks_optimization_performance));
        assertTrue(AppDriver.waitFor(() -> "1024".equals(AppDriver.device("sys/block/sda/queue/read_ahead_kb"))));
        assertTrue(AppDriver.waitFor(() -> "performance".equals(saved("io_blocks_optimization"))));
    }

    // Turning the optimization off only saves the choice: the kernel keeps its values until a reboot
    @Test
    public void blocksOptimizationOffOnlySavesTheChoice() {
        node("sys/block/sda/queue/read_ahead_kb", "512");
        View screen = open("io_blocks_optimization", "balanced");
        choose(screen, R.id.io_blocks_optimization, 0);
        assertTrue(shows(R.string.io_blocks_optimization_disabled));
        assertTrue(AppDriver.waitFor(() -> "disabled".equals(saved("io_blocks_optimization"))));
        // Read once, without waiting: nothing is expected to write it, and the kernel keeps 512.
        assertEquals("512", AppDriver.device("sys/block/sda/queue/read_ahead_kb"));
    }

    @Test
    public void schedulerTunerTunesTheActiveScheduler() {
        node("sys/block/sda/queue/iosched/quantum", "8");
        node("sys/block/mmcblk0/queue/iosched/fifo_batch", "16");
        View screen = open();
        AppDriver.click(screen.findViewById(R.id.scheduler_tuner));
        assertTrue(shows(R.string.scheduler_tuner_activated));
        // sda runs cfq, the card mmcblk0 deadline
        assertTrue(AppDriver.waitFor(() -> "4".equals(AppDriver.device("sys/block/sda/queue/iosched/quantum"))));
        assertTrue(AppDriver.waitFor(() -> "8".equals(AppDriver.device("sys/block/mmcblk0/queue/iosched/fifo_batch"))));
        // read_expire was never seeded, so 250 shows the script wrote it; no wait is needed
        // because the fifo_batch wait above has already passed.
        assertEquals("250", AppDriver.device("sys/block/mmcblk0/queue/iosched/read_expire"));
        assertTrue(AppDriver.waitFor(() -> "Enabled".equals(saved("Scheduler_Tuner"))));
    }

    @Test
    public void sdTweakSetsTheCardsReadAhead() {
        AppDriver.prefs("device_support").edit().putBoolean("support_sd_card", true).commit();
        node("sys/block/mmcblk0/queue/read_ahead_kb", "128");
        View screen = open();
        AppDriver.click(screen.findViewById(R.id.sd_tweak));
        assertTrue(shows(R.string.sd_tweak_activated));
        assertTrue(AppDriver.waitFor(() -> "256".equals(AppDriver.device("sys/block/mmcblk0/queue/read_ahead_kb"))));
        assertTrue(AppDriver.waitFor(() -> "Enabled".equals(saved("SD_Tweak"))));
    }

    // Without an SD card the row stays hidden
    @Test
    public void sdRowHiddenWithoutACard() {
        // With the preferences cleared, support_sd_card is absent, which hides the row.
        AppDriver.prefs("device_support").edit().clear().commit();
        assertEquals(View.GONE, open().findViewById(R.id.sd_tweak_layout).getVisibility());
    }

    @Test
    public void extendedQueueRunsItsScript() {
        node("sys/block/sda/queue/nr_requests", "128");
        View screen = open();
        AppDriver.click(screen.findViewById(R.id.io_extended_queue));
        assertTrue(shows(R.string.extended_queue_activated));
        assertTrue(AppDriver.waitFor(() -> "512".equals(AppDriver.device("sys/block/sda/queue/nr_requests"))));
        assertTrue(AppDriver.waitFor(() -> "Enabled".equals(saved("IO_Extended_Queue"))));
    }

    // On and off each run their script, and the switch shows the last choice when the screen opens again
    @Test
    public void ioStatsSwitchStaysAsSet() {
        View screen = open();
        // The first click turns stats off by writing 0; the second writes 1 back. Each waits for
        // its own toast so the two writes don't overlap.
        AppDriver.click(screen.findViewById(R.id.io_stats));
        assertTrue(shows(R.string.io_stats_activated));
        assertTrue(AppDriver.waitFor(() -> "0".equals(AppDriver.device("sys/block/sda/queue/iostats"))));
        AppDriver.click(screen.findViewById(R.id.io_stats));
        assertTrue(shows(R.string.io_stats_deactivated));
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.device("sys/block/sda/queue/iostats"))));

        // Reopening builds a fresh view from the saved choice, so the unchecked switch proves the
        // "off" choice was stored.
        screen = AppDriver.open(activity, R.string.nav_io_tweaks).getView();
        assertFalse(((CompoundButton) screen.findViewById(R.id.io_stats)).isChecked());
    }

    @Test
    public void eachExplanationOpensItsOwn() {
        View screen = open();
        // Each row pairs an info button id with the text its dialog must show. Each dialog is
        // dismissed before the next click, so appears() can't match a dialog left over from the
        // previous row.
        int[][] buttons = {{R.id.scheduler_tuner_explanation, R.string.scheduler_tuner_explanation},
                {R.id.sd_tweak_explanation, R.string.sd_tweak_explanation},
                {R.id.io_blocks_optimization_explanation, R.string.io_blocks_optimization_explanation},
                {R.id.io_extended_queue_explanation, R.string.io_extended_queue_explanation},
                {R.id.io_stats_explanation, R.string.io_stats_explanation}};
        for (int[] button : buttons) {
            AppDriver.click(screen.findViewById(button[0]));
            assertTrue(AppDriver.appears(activity, activity.getString(button[1])));
            AppDriver.latestDialog().dismiss();
        }
    }

    // A device without su: the switch's script can't reach the kernel
    @Test
    public void withoutRootTheQueueStaysAsItWas() {
        node("sys/block/sda/queue/nr_requests", "128");
        View screen = open();
        // Moving su aside leaves no root. The toast still shows, but nr_requests stays at 128. The
        // finally block puts su back so later tests have root, though it ignores the rename's
        // result.
        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File aside = new File(su.getPath() + ".off");
        assertTrue(su.renameTo(aside));
        try {
            AppDriver.click(screen.findViewById(R.id.io_extended_queue));
            assertTrue(shows(R.string.extended_queue_activated));
            assertEquals("128", AppDriver.device("sys/block/sda/queue/nr_requests"));
        } finally {
            aside.renameTo(su);
        }
    }
}
