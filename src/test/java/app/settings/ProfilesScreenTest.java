/*
 * Works the profiles screen of the main activity: picking a profile from its spinner, and
 * creating, restoring and deleting backup files in KernelPaths.externalBackupDir. The shell field
 * seeds kernel nodes and properties before the screen acts. The checks then read those nodes back
 * through AppDriver.device, the act_scripts preferences and the alarm the governor tuner
 * registers. setUp empties act_scripts before every test, openProfiles stores the activity that
 * the helpers and tests read, and grantStorage must run before a backup or restore can proceed. A
 * backup file holds one key:value line per saved tweak.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import testing.AppDriver;

// The profiles screen and its backups as the user works them, on the stand-in device
@RunWith(RobolectricTestRunner.class)
public class ProfilesScreenTest {
    /**
     * Runs shell commands that give nodes and properties known starting values, so a profile or
     * restore can be seen to change them.
     */
    private final SystemTweaker shell = new SystemTweaker(1);
    /**
     * Set by openProfiles, or directly where a test starts on another screen first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Each test starts with no saved tweaks. A backup therefore holds only what the test puts
        // in, and the Disabled profile can be checked to leave the preferences empty.
        AppDriver.prefs("act_scripts").edit().clear().commit();
    }

    private void grantStorage() {
        // Grants both storage permissions to the application. The last test skips this call to see
        // the denial path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openProfiles() {
        activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_profiles);
    }

    /**
     * Calls the selection listener directly after setSelection, so the screen's handler runs even
     * when the position is already selected, then settles.
     */
    private void choose(int position) {
        Spinner spinner = activity.findViewById(R.id.profiles);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        AppDriver.settle();
    }

    /**
     * Maps a name to its file in the backup folder. A name typed with spaces is stored with
     * underscores, so my set becomes my_set.
     */
    private static File backup(String name) {
        return new File(KernelPaths.externalBackupDir, name + ".lspeed");
    }

    @Test
    public void performanceProfileRunsEveryScreensRows() {
        // Starting values the Performance profile must change: swappiness 60 becomes 1, panic 5
        // becomes 0 and cpu0's minimum frequency 300000 becomes 1017600.
        shell.execCommand("echo 60 > /proc/sys/vm/swappiness; echo 5 > /proc/sys/kernel/panic; echo 300000 > /sys/devices/system/cpu/cpu0/cpufreq/scaling_min_freq", false, true);
        openProfiles();
        // Position 3 in the profiles spinner is Performance.
        choose(3);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.profile_performance)));
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.device("proc/sys/vm/swappiness"))));
        assertTrue(AppDriver.waitFor(() -> "1017600".equals(AppDriver.device("sys/devices/system/cpu/cpu0/cpufreq/scaling_min_freq"))));
        assertTrue(AppDriver.waitFor(() -> "Performance".equals(AppDriver.prefs("act_scripts").getString("Profile", null))));
        assertTrue(AppDriver.waitFor(() -> "performance".equals(AppDriver.prefs("act_scripts").getString("cpu_optimizer", null))));
        assertTrue(AppDriver.waitFor(() -> "0".equals(AppDriver.device("proc/sys/kernel/panic"))));
        assertTrue(AppDriver.waitFor(() -> "disabled".equals(AppDriver.prefs("act_scripts").getString("kernel_panic", null))));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The profile also arms the governor tuner's alarm, found through CpuTunerScreenTest.
        assertNotNull(CpuTunerScreenTest.tunerAlarm(alarms));
        assertEquals(3, ((Spinner) activity.findViewById(R.id.profiles)).getSelectedItemPosition());

        // Disabled forgets the profile's settings and stops the governor tuner
        AppDriver.waitFor(() -> !CpuTunerScreenTest.scriptsRunning(activity));
        // The wait before this ignores its result, so Disabled is chosen once the Performance
        // scripts stop running or the wait gives up. Choosing it must clear every saved key and
        // remove the alarm.
        choose(0);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.profile_default)));
        assertTrue(AppDriver.prefs("act_scripts").getAll().isEmpty());
        assertNull(CpuTunerScreenTest.tunerAlarm(alarms));
        // Runs the balanced CPU tweak directly as the final step; nothing after it is checked.
        CpuTunerFragment.applyTweak("cpu_optimizer_balanced", activity);
    }

    @Test
    public void backupHoldsOneLinePerSavedTweak() throws Exception {
        grantStorage();
        // Two tweaks are saved before the screen opens, so the file must hold exactly two lines.
        AppDriver.prefs("act_scripts").edit().putString("cpu_optimizer", "battery").putString("Profile", "Battery").commit();
        openProfiles();
        // Removes any file a previous run left, so the read below sees only this backup.
        backup("my_set").delete();
        AppDriver.click(activity.findViewById(R.id.backup_configuration));
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.name_backup)));
        ((EditText) shadowOf(dialog).getView()).setText("my set");
        // The typed name my set becomes the file my_set.
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(AppDriver.appears(activity, activity.getString(R.string.backup_created)));
        String text = new String(Files.readAllBytes(backup("my_set").toPath()), StandardCharsets.UTF_8);
        // split drops the trailing empty string, so two newline-ended lines give a length of 2.
        assertEquals(2, text.split("\n").length);
        assertTrue(text.contains("cpu_optimizer:battery\n"));
        assertTrue(text.contains("Profile:Battery\n"));
        // A successful backup also refreshes the date line beneath the buttons.
        assertTrue(((TextView) activity.findViewById(R.id.backup_Date)).getText().toString().startsWith("Last backup: "));
    }

    // With the backup folder unavailable the backup is reported failed, not created
    @Test
    public void aBackupThatCantBeWrittenIsReportedFailed() throws Exception {
        grantStorage();
        AppDriver.prefs("act_scripts").edit().putString("cpu_optimizer", "battery").putString("Profile", "Battery").commit();
        openProfiles();
        File folder = KernelPaths.externalBackupDir;
        File[] kept = folder.listFiles();
        // The folder must be empty or absent, because File.delete removes only an empty directory;
        // otherwise the file below could not take its place.
        assertTrue(kept == null || kept.length == 0);
        folder.delete();
        // An empty regular file now sits at the folder's path, so nothing can be created inside
        // it.
        Files.write(folder.toPath(), new byte[0]);
        try {
            AppDriver.click(activity.findViewById(R.id.backup_configuration));
            AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
            ((EditText) shadowOf(dialog).getView()).setText("my set");
            AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

            assertTrue(AppDriver.appears(activity, "Backup failed"));
            assertFalse(AppDriver.showing(activity, activity.getString(R.string.backup_created)));
        } finally {
            // Removes the file so later tests can create the folder again.
            folder.delete();
        }
    }

    // An empty name writes nothing, nothing saved gives no file, no backup gives nothing to restore
    @Test
    public void backupsNeedANameSettingsAndFiles() {
        grantStorage();
        openProfiles();
        AppDriver.click(activity.findViewById(R.id.backup_configuration));
        // OK with the name left empty writes nothing, as the zero file count below confirms.
        AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.click(activity.findViewById(R.id.backup_configuration));
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("empty");
        // The name is set, but there are no saved tweaks because setUp cleared act_scripts.
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppDriver.appears(activity, "Nothing to backup"));
        assertEquals(0, KernelPaths.externalBackupDir.list().length);

        // With the folder empty, restore shows backup_none and leaves no dialog open.
        AppDriver.click(activity.findViewById(R.id.backup_res));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.backup_none)));
        assertFalse(AppDriver.latestDialog().isShowing());
    }

    @Test
    public void restoreSavesAndReappliesTheBackup() throws Exception {
        grantStorage();
        // Starting values the backup must change: sched_mc power savings 0, swappiness 60 and the
        // persist.sys.ui.hw property 0.
        shell.execCommand("echo 0 > " + KernelPaths.schedMcPowerPath + "; echo 60 > /proc/sys/vm/swappiness; setprop persist.sys.ui.hw 0", false, true);
        // The governor tuner armed and turned off again on the CPU screen
        activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_cpu_tuner);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Position 2 arms the alarm and position 0 removes it. Any alarm seen at the end can
        // therefore only come from the restore.
        CpuTunerScreenTest.choose(activity, R.id.governor_tuner, 2);
        assertTrue(AppDriver.waitFor(() -> CpuTunerScreenTest.tunerAlarm(alarms) != null));
        CpuTunerScreenTest.choose(activity, R.id.governor_tuner, 0);
        assertNull(CpuTunerScreenTest.tunerAlarm(alarms));
        AppDriver.open(activity, R.string.nav_profiles);
        // The backup folder is the one this start of the app names
        KernelPaths.externalBackupDir.mkdirs();
        // Each line maps to a check below. aggressive gives sched_mc_power_savings 2, and
        // swappiness_tendency 10 writes 10. force_gpu_rendering enabled sets the property to 1,
        // and governor_tuner battery re-arms the alarm.
        Files.write(backup("gaming").toPath(), ("multicore_power_save:aggressive\nswappiness_tendency:10\n"
                + "force_gpu_rendering:enabled\ngovernor_tuner:battery\n").getBytes(StandardCharsets.UTF_8));
        AppDriver.click(activity.findViewById(R.id.backup_res));
        assertTrue(AppDriver.appears(activity, "gaming.lspeed"));
        // Item 0 is the only backup in the list.
        shadowOf((AlertDialog) AppDriver.latestDialog()).clickOnItem(0);
        AppDriver.settle();

        assertTrue(AppDriver.appears(activity, activity.getString(R.string.backup_restored)));
        // A restore saves the values into act_scripts as well as applying them.
        assertEquals("aggressive", AppDriver.prefs("act_scripts").getString("multicore_power_save", null));
        assertEquals("2", AppDriver.device("sys/devices/system/cpu/sched_mc_power_savings"));
        assertEquals("10", AppDriver.device("proc/sys/vm/swappiness"));
        assertEquals("1", AppDriver.device("data/property/persist.sys.ui.hw"));
        assertNotNull(CpuTunerScreenTest.tunerAlarm(alarms));
    }

    // A restore puts each value back in the type the screens read it by
    @Test
    public void restoredValuesKeepTheirTypes() throws Exception {
        grantStorage();
        openProfiles();
        KernelPaths.externalBackupDir.mkdirs();
        // trim_cache false and fstrim_scheduler 0 must come back as a boolean and an int, while
        // swappiness_tendency stays a string.
        Files.write(backup("trim").toPath(), "trim_cache:false\nfstrim_scheduler:0\nswappiness_tendency:25\n".getBytes(StandardCharsets.UTF_8));
        AppDriver.click(activity.findViewById(R.id.backup_res));
        shadowOf((AlertDialog) AppDriver.latestDialog()).clickOnItem(0);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.backup_restored)));
        // getInt yields the restored 0 rather than the default 3. A String stored under this key
        // would make getInt throw instead.
        assertEquals(0, AppDriver.prefs("act_scripts").getInt("fstrim_scheduler", 3));
        assertEquals("25", AppDriver.prefs("act_scripts").getString("swappiness_tendency", null));

        AppDriver.open(activity, R.string.nav_fstrim);
        // The fstrim screen reads trim_cache as a boolean and shows its switch off.
        assertFalse(((CompoundButton) activity.findViewById(R.id.trim_cache)).isChecked());
    }

    @Test
    public void deleteAsksThenRemovesTheBackup() throws Exception {
        grantStorage();
        openProfiles();
        KernelPaths.externalBackupDir.mkdirs();
        // The file old_set is listed as old set, with the underscore shown as a space.
        Files.write(backup("old_set").toPath(), "Profile:Battery\n".getBytes(StandardCharsets.UTF_8));
        AppDriver.click(activity.findViewById(R.id.backup_del));
        assertTrue(AppDriver.appears(activity, "old set.lspeed"));
        shadowOf((AlertDialog) AppDriver.latestDialog()).clickOnItem(0);
        AppDriver.settle();
        // Picking the file only opens a confirmation, so the file must still exist until OK is
        // pressed.
        AlertDialog confirm = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.delete_question)));
        assertTrue(backup("old_set").exists());
        AppDriver.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(AppDriver.appears(activity, activity.getString(R.string.backup_deleted)));
        assertFalse(backup("old_set").exists());
        // With the only backup gone, the date line falls back to backup_none.
        assertEquals(activity.getString(R.string.backup_none), ((TextView) activity.findViewById(R.id.backup_Date)).getText().toString());
    }

    @Test
    public void withoutStorageTheButtonsOfferTheGrant() throws Exception {
        // No grantStorage here, so the backup button meets denied storage.
        openProfiles();
        AppDriver.click(activity.findViewById(R.id.backup_configuration));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.storage_permission_denied)));
        // Empties the started-activity queue, so the intent read after the grant tap is the one
        // that tap made.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the requests made while the screen opened
        }
        // The grant action is found by its text in the window and tapped. Afterwards the grant
        // text stays while the denial message goes.
        AppDriver.click(AppDriver.find(activity.getWindow().getDecorView(), activity.getString(R.string.grant)));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.grant)));
        assertFalse(AppDriver.showing(activity, activity.getString(R.string.storage_permission_denied)));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Index 1 of the requested names is write access; index 0 is not checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, names[1]);

        // Once granted, the screen shows the backup date
        TextView date = activity.findViewById(R.id.backup_Date);
        assertEquals(activity.getString(R.string.backup_none), date.getText().toString());
        // A backup file is made before the result arrives, so the refreshed date line has a file
        // to report.
        KernelPaths.externalBackupDir.mkdirs();
        Files.write(backup("kept").toPath(), "Profile:Battery\n".getBytes(StandardCharsets.UTF_8));
        // Storage is granted before the result is delivered. The results 0, 0 are
        // PERMISSION_GRANTED for both names.
        grantStorage();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {0, 0}));
        assertTrue(date.getText().toString().startsWith("Last backup: "));
    }
}
