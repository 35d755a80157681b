/*
 * Drives the log viewer screen of MainActivity. openWithLog() seeds the main log file, and the
 * tests then use the menu items and save buttons. Files written to the device's sdcard folder
 * under Shell.deviceDir() show whether a save happened. One test steps the main looper by hand: it
 * leaves the screen while the log is still being read and checks that no thread crashed.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class LogViewScreenTest {
    /**
     * The log folder is created before the write because Files.write needs the parent. The file is
     * written before the screen opens so the screen's read finds it.
     */
    private static View openWithLog(MainActivity activity, String text) throws Exception {
        new File(KernelPaths.logDir).mkdirs();
        Files.write(new File(KernelPaths.mainLogPath).toPath(), text.getBytes());
        return AppDriver.open(activity, R.string.nav_view_log).getView();
    }

    /**
     * Deleting any earlier copy first means a later exists() can only be true if this save made
     * the file.
     */
    private static File sdcard(String name) {
        File file = new File(Shell.deviceDir(), "sdcard/" + name);
        file.delete();
        return file;
    }

    // The main log is shown; Save log writes it to /sdcard
    @Test
    public void theMainLogIsShownAndSaved() throws Exception {
        MainActivity activity = AppDriver.startMain();
        // Granting storage permission lets Save log write, instead of stopping at a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView mainLog = openWithLog(activity, "12:00 Swappiness set to 60\n").findViewById(R.id.main_log);
        // The trailing newline of the seeded text is gone from the displayed log.
        assertTrue(AppDriver.waitFor(() -> mainLog.getText().toString().equals("12:00 Swappiness set to 60")));
        // Earlier tests may leave LSpeedLog- files behind. Taking the set after the save minus the
        // set before it isolates the single file this click made.
        File[] before = new File(Shell.deviceDir(), "sdcard").listFiles((dir, name) -> name.startsWith("LSpeedLog-"));

        shadowOf(activity).clickMenuItem(R.id.save_log);
        AppDriver.settle();

        File[] after = new File(Shell.deviceDir(), "sdcard").listFiles((dir, name) -> name.startsWith("LSpeedLog-"));
        List<File> saved = new ArrayList<>(Arrays.asList(after));
        saved.removeAll(Arrays.asList(before));
        assertEquals(1, saved.size());
        assertEquals("12:00 Swappiness set to 60", new String(Files.readAllBytes(saved.get(0).toPath())).trim());
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.logs_saved)));
    }

    // Clear log empties the log; saving an empty log saves nothing
    @Test
    public void clearingEmptiesTheLogAndThenNothingIsSaved() throws Exception {
        MainActivity activity = AppDriver.startMain();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView mainLog = openWithLog(activity, "12:00 Swappiness set to 60\n").findViewById(R.id.main_log);
        // Waiting for the text to load keeps the slower read from overwriting the cleared view.
        AppDriver.waitFor(() -> mainLog.getText().length() > 0);

        shadowOf(activity).clickMenuItem(R.id.clear_log);

        assertTrue(AppDriver.waitFor(() -> mainLog.getText().toString().equals(activity.getString(R.string.logs_noexists))));
        // File.length() is also 0 for a missing file, so this wait accepts an emptied file or a
        // removed one.
        assertTrue(AppDriver.waitFor(() -> new File(KernelPaths.mainLogPath).length() == 0));
        shadowOf(activity).clickMenuItem(R.id.save_log);
        AppDriver.settle();
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.logs_no_save)));
    }

    // Leaving the log screen before its read is done doesn't crash the app
    @Test
    public void leavingWhileTheLogLoadsIsNoCrash() throws Exception {
        MainActivity activity = AppDriver.startMain();
        new File(KernelPaths.logDir).mkdirs();
        Files.write(new File(KernelPaths.mainLogPath).toPath(), "12:00 Swappiness set to 60\n".getBytes());
        // A one-element array lets the lambda record the exception. Replacing the default handler
        // catches a crash thrown on the reading thread, and the finally block restores the old
        // handler.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            View navigation = activity.findViewById(R.id.navigation_view);
            AppDriver.find(navigation, activity.getString(R.string.nav_view_log)).performClick();
            // Main looper tasks run one at a time until the log fragment is current, so the next
            // click lands before the background read is done.
            while (!(AppDriver.shown(activity) instanceof LogViewFragment)) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The next screen at once: the log's view goes as the fade out starts, the read ends during it
            Fragment log = AppDriver.shown(activity);
            AppDriver.find(navigation, activity.getString(R.string.nav_profiles)).performClick();
            // Stepping stops as soon as the log fragment's view is gone, which is the point where
            // a late read result would find no view.
            while (log.getView() != null) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The sleep lets the background read finish after the view is destroyed, and settle()
            // runs whatever it posted back to the main thread.
            Thread.sleep(2000);
            AppDriver.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        assertNull(crash[0]);
        assertTrue(AppDriver.shown(activity) instanceof ProfilesFragment);
    }

    // Logcat, dmesg and the kernel messages are saved to /sdcard on the device, each with its notice
    @Test
    public void logcatDmesgAndKmsgAreSavedToTheSdcard() throws Exception {
        MainActivity activity = AppDriver.startMain();
        // An empty main log is enough, because only the three save buttons are used here.
        View view = openWithLog(activity, "");
        int[] buttons = {R.id.save_logcat, R.id.save_dmesg, R.id.save_last_kmsg};
        String[] files = {"logcat.txt", "dmesg.txt", "last_kmsg.txt"};
        for (int i = 0; i < buttons.length; i++) {
            File saved = sdcard(files[i]);
            // Toasts are reset so the wait sees this button's toast, not the one left by the
            // previous pass.
            ShadowToast.reset();
            AppDriver.click(view.findViewById(buttons[i]));

            // The file name is the assert message, so a failure names the button that broke.
            assertTrue(files[i], AppDriver.waitFor(() -> "Saved at\n/sdcard".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(files[i], AppDriver.waitFor(saved::exists));
        }
        assertTrue(AppDriver.waitFor(() -> "last kernel message".equals(AppDriver.device("sdcard/last_kmsg.txt"))));
        assertTrue(AppDriver.waitFor(() -> new File(Shell.deviceDir(), "sdcard/kmsg.txt").exists()));
    }
}
