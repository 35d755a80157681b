/*
 * Works the FStrim screen through MainActivity: trimming now, choosing partitions, scheduling and
 * the options panel. Each test first removes the act_scripts keys it depends on, so results do not
 * hang on earlier tests, then checks the view, the preferences, the alarm manager and the log
 * files at KernelPaths. read returns an empty string for a missing log, so polled conditions can
 * run before the file exists. choose selects a spinner entry and calls its listener by hand before
 * settling.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeed.jupryan.receivers.FstrimReceiver;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import app.scripts.KernelPaths;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class FstrimScreenTest {
    /**
     * A missing file reads as an empty string, while any other read failure is rethrown unchecked
     * and fails the test.
     */
    private static String read(String path) {
        File file = new File(path);
        try {
            return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath())) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // The trim log says "not trimmed" until Trim now runs, then shows the trim's output
    @Test
    public void trimNowFillsTheTrimLog() throws Exception {
        MainActivity activity = AppDriver.startMain();
        new File(KernelPaths.logDir).mkdirs();
        // Deleting the trim log makes the screen start on not_trimmed.
        new File(KernelPaths.trimLogPath).delete();
        // With no saved trim_* keys each partition uses its default, which gives the three entries
        // counted below.
        AppDriver.prefs("act_scripts").edit().remove("trim_cache").remove("trim_data").remove("trim_persist")
                .remove("trim_system").commit();
        View view = AppDriver.open(activity, R.string.nav_fstrim).getView();
        TextView trimLog = view.findViewById(R.id.trim_log);
        assertEquals(activity.getString(R.string.not_trimmed), trimLog.getText().toString());

        AppDriver.click(view.findViewById(R.id.fstrim_now));
        Dialog progress = AppDriver.latestDialog();
        // The progress dialog must be showing right after the click; it is checked again once the
        // trim has finished.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        assertTrue(AppDriver.waitFor(() -> !trimLog.getText().toString().equals(activity.getString(R.string.not_trimmed))));
        // One entry for each partition chosen by default: cache, data and system
        assertTrue(AppDriver.waitFor(() -> read(KernelPaths.trimLogPath).split("\n", -1).length - 1 == 3));
        assertTrue(AppDriver.waitFor(() -> read(KernelPaths.mainLogPath).contains("FStrim finished")));
        // This is read once, with no waiting: by the time FStrim finished is in the main log the
        // dialog must already be closed.
        assertFalse(progress.isShowing());
    }

    // Each partition checkbox saves its state where the trim reads it
    @Test
    public void theCheckboxesSaveTheChosenPartitions() {
        MainActivity activity = AppDriver.startMain();
        SharedPreferences scripts = AppDriver.prefs("act_scripts");
        scripts.edit().remove("trim_cache").remove("trim_data").remove("trim_persist").remove("trim_system").commit();
        View view = AppDriver.open(activity, R.string.nav_fstrim).getView();
        // The options panel starts hidden, so it is opened before the boxes are clicked.
        AppDriver.click(view.findViewById(R.id.fstrim_options_collapsing_button));

        int[] boxes = {R.id.trim_cache, R.id.trim_data, R.id.trim_persist, R.id.trim_system};
        // One click on each box flips it from its default: cache, data and system start checked
        // and persist unchecked.
        for (int box : boxes) {
            AppDriver.click(view.findViewById(box));
        }

        // Each default passed to getBoolean is the opposite of the expected value, so these pass
        // only if the value was really stored.
        assertFalse(scripts.getBoolean("trim_cache", true));
        assertFalse(scripts.getBoolean("trim_data", true));
        assertTrue(scripts.getBoolean("trim_persist", false));
        assertFalse(scripts.getBoolean("trim_system", true));
        // The screen opens again with the saved choice
        view = AppDriver.open(activity, R.string.nav_fstrim).getView();
        assertFalse(((CheckBox) view.findViewById(R.id.trim_cache)).isChecked());
        assertTrue(((CheckBox) view.findViewById(R.id.trim_persist)).isChecked());
    }

    // A scheduler interval stores its minutes and schedules the trim; "disabled" cancels it
    @Test
    public void theSchedulerSchedulesAndCancelsTheTrim() {
        MainActivity activity = AppDriver.startMain();
        new File(KernelPaths.logDir).mkdirs();
        AppDriver.prefs("act_scripts").edit().remove("fstrim_scheduler").commit();
        View view = AppDriver.open(activity, R.string.nav_fstrim).getView();
        Spinner scheduler = view.findViewById(R.id.fstrim_scheduler);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // Position 3 means 120 minutes: the stored int is 120, and the alarm repeats every 120 *
        // 60_000 = 7,200,000 ms, the 2 hours named in the message.
        choose(scheduler, 3);

        assertEquals(120, AppDriver.prefs("act_scripts").getInt("fstrim_scheduler", 0));
        // peekNextScheduledAlarm does not filter by target, so the receiver class is checked to be
        // sure this is the trim alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(120 * 60_000L, alarm.getIntervalMs());
        assertEquals(FstrimReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.fstrim_scheduler_activated, "2 hours")));
        assertTrue(AppDriver.waitFor(() -> read(KernelPaths.mainLogPath).contains("FStrim scheduler is activated")));
        // The screen opens again on the chosen interval
        scheduler = AppDriver.open(activity, R.string.nav_fstrim).getView().findViewById(R.id.fstrim_scheduler);
        assertEquals(3, scheduler.getSelectedItemPosition());

        // Position 0 disables the scheduler: the key is removed, not set to 0, and no alarm
        // remains.
        choose(scheduler, 0);

        assertFalse(AppDriver.prefs("act_scripts").contains("fstrim_scheduler"));
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.fstrim_scheduler_deactivated)));
    }

    // The options panel opens and closes; the explanation explains the scheduler
    @Test
    public void theOptionsPanelTogglesAndTheExplanationShows() {
        MainActivity activity = AppDriver.startMain();
        View view = AppDriver.open(activity, R.string.nav_fstrim).getView();
        View options = view.findViewById(R.id.fstrim_options_layout);
        // The panel starts GONE, and each click on the collapsing button switches it between
        // VISIBLE and GONE.
        assertEquals(View.GONE, options.getVisibility());

        AppDriver.click(view.findViewById(R.id.fstrim_options_collapsing_button));
        assertEquals(View.VISIBLE, options.getVisibility());
        AppDriver.click(view.findViewById(R.id.fstrim_options_collapsing_button));
        assertEquals(View.GONE, options.getVisibility());

        AppDriver.click(view.findViewById(R.id.fstrim_scheduler_explanation));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.fstrim_scheduler_explanation)));
    }

    /**
     * Unlike the CPU test's helper, this passes the spinner's current selected view to the
     * listener rather than null.
     */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
        AppDriver.settle();
    }
}
