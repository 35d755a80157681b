/*
 * Works the cleaner screen through AppDriver. A test seeds files under Shell.deviceDir, opens the
 * cleaner from the navigation and taps one of its four buttons. It then checks the work screen's
 * texts, which files remain, the confirmation dialogs, the device command log and the main log
 * file at KernelPaths.mainLogPath. Cleaning runs off the main thread, so each result is polled
 * with AppDriver.waitFor or given settle rounds.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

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
public class CleanerScreenTest {
    // A file of the given size on the stand-in device
    private static File fill(String path, int bytes) throws IOException {
        // The path is relative to Shell.deviceDir; the screen reports it as an absolute device
        // path, as the /data/data check below shows.
        File file = new File(Shell.deviceDir(), path);
        file.getParentFile().mkdirs();
        // The file is filled with zero bytes; for example, 3 << 20 is 3,145,728 bytes, or 3 MB.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    private static String mainLog() {
        File log = new File(KernelPaths.mainLogPath);
        try {
            // A missing log reads as empty, so the contains checks in polling loops fail and retry
            // rather than throw.
            return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Opens the cleaner screen and taps one of its buttons
    private static Fragment tap(MainActivity activity, int button) {
        // The log directory is created first so the cleaners have somewhere to append their main
        // log entries.
        new File(KernelPaths.logDir).mkdirs();
        View view = AppDriver.open(activity, R.string.nav_cleaner).getView();
        AppDriver.click(view.findViewById(button));
        // Returns whichever fragment is displayed after the tap: the work screen for the cache
        // cleaners, and the cleaner screen itself when a dialog opens.
        return AppDriver.shown(activity);
    }

    private static boolean says(TextView view, String text) {
        // The text must match exactly, and the check is polled until it does or the wait times
        // out.
        return AppDriver.waitFor(() -> view.getText().toString().equals(text));
    }

    // App cache: the work screen finds the apps' cache and its size; its button empties the folders
    @Test
    public void appCacheIsFoundAndEmptied() throws Exception {
        File cache = fill("data/data/com.example.app/cache/http.cache", 3 << 20);
        MainActivity activity = AppDriver.startMain();
        View view = tap(activity, R.id.app_cache_cleaner).getView();
        TextView size = view.findViewById(R.id.size_text);

        // Formatting with an empty argument gives the message's fixed opening, so any size is
        // accepted.
        assertTrue(AppDriver.waitFor(() -> size.getText().toString().startsWith(activity.getString(R.string.app_cache_found, ""))));
        assertTrue(AppDriver.waitFor(() -> ((TextView) view.findViewById(R.id.path_text)).getText().toString().contains("/data/data/com.example.app/cache")));
        AppDriver.click(view.findViewById(R.id.clean_button));

        assertTrue(AppDriver.waitFor(() -> size.getText().toString().startsWith(activity.getString(R.string.app_cache_cleaned) + " : ")));
        assertTrue(AppDriver.waitFor(() -> size.getText().toString().endsWith(" MB")));
        assertFalse(cache.exists());
        // The files inside are deleted, but the cache folder itself is kept.
        assertTrue(cache.getParentFile().isDirectory());
    }

    // Junk files: the same for the crash reports, tombstones and temporary files
    @Test
    public void junkFilesAreFoundAndEmptied() throws Exception {
        File tombstone = fill("data/tombstones/tombstone_01", 2 << 20);
        File pending = fill("data/backup/pending/journal.tmp", 10);
        MainActivity activity = AppDriver.startMain();
        View view = tap(activity, R.id.junk_files_cleaner).getView();
        TextView size = view.findViewById(R.id.size_text);

        // 2 MB of tombstone plus a 10-byte journal is reported as "2 MB", because the extra bytes
        // vanish in the rounded figure.
        assertTrue(says(size, activity.getString(R.string.junk_files_found, "2 MB")));
        AppDriver.click(view.findViewById(R.id.clean_button));

        assertTrue(says(size, activity.getString(R.string.junk_files_cleaned) + " : 2 MB"));
        assertFalse(tombstone.exists());
        assertFalse(pending.exists());
        // Once the clean is done, its button is hidden.
        assertTrue(AppDriver.waitFor(() -> view.findViewById(R.id.clean_button).getVisibility() == View.GONE));
    }

    // Cache partition: after the confirmation /cache is emptied and the main log says so
    @Test
    public void theCachePartitionIsEmptiedOnConfirmation() throws Exception {
        File recovery = fill("cache/recovery.log", 100);
        MainActivity activity = AppDriver.startMain();
        tap(activity, R.id.cache_cleaner);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.are_you_sure)));

        AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(AppDriver.appears(activity, activity.getString(R.string.cache_clear)));
        assertFalse(recovery.exists());
        assertTrue(AppDriver.waitFor(() -> mainLog().contains("Cache partition cleaned")));
    }

    // Dalvik cache: after the warning it is emptied, logged, and a reboot is asked of the device
    @Test
    public void theDalvikCacheIsEmptiedAndTheDeviceRebooted() throws Exception {
        File dex = fill("data/dalvik-cache/arm64/system@framework@boot.art", 100);
        // The current log length marks where this test's commands begin, so the reboot check looks
        // only at what comes after.
        int before = AppDriver.deviceLog().length();
        MainActivity activity = AppDriver.startMain();
        tap(activity, R.id.dalvik_cache_cleaner);
        assertTrue(AppDriver.appears(activity, "Device will take a reboot once cleaning is done!\nBoot can take up to 10mins"));

        AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(AppDriver.waitFor(() -> AppDriver.deviceLog().substring(before).contains("svc power reboot")));
        assertFalse(dex.exists());
        assertTrue(AppDriver.waitFor(() -> mainLog().contains("Dalvik cache cleaned")));
    }

    // Leaving the screen during the pause before either clean cancels it: nothing is deleted, no
    // reboot is asked and no progress bar stays behind
    @Test
    public void leavingDuringThePauseCleansNothing() throws Exception {
        File dex = fill("data/dalvik-cache/arm64/system@framework@boot.art", 100);
        File recovery = fill("cache/recovery.log", 100);
        int before = AppDriver.deviceLog().length();
        MainActivity activity = AppDriver.startMain();
        for (int button : new int[] {R.id.dalvik_cache_cleaner, R.id.cache_cleaner}) {
            tap(activity, button);
            // Each clean is confirmed, and the screen is left at once for profiles, within the
            // pause before the clean starts.
            AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            AppDriver.open(activity, R.string.nav_profiles);
        }
        // Several settle rounds let any delayed work still pending run out before the checks.
        for (int i = 0; i < 6; i++) {
            AppDriver.settle();
        }

        assertTrue(dex.exists());
        assertTrue(recovery.exists());
        assertFalse(AppDriver.deviceLog().substring(before).contains("svc power reboot"));
        assertFalse(CpuTunerScreenTest.scriptsRunning(activity));
    }

    // Without root the search finds nothing to clean and nothing is deleted
    @Test
    public void withoutRootNothingIsFound() throws Exception {
        File cache = fill("data/data/com.example.app/cache/http.cache", 3 << 20);
        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File away = new File(su.getPath() + ".away");
        // Moving su aside makes the root check fail; the finally block puts it back so later tests
        // keep root.
        assertTrue(su.renameTo(away));
        try {
            MainActivity activity = AppDriver.startMain();
            View view = tap(activity, R.id.app_cache_cleaner).getView();

            assertTrue(says(view.findViewById(R.id.size_text), activity.getString(R.string.app_cache_not_found)));
            // The cache file survives, because nothing was found to delete.
            assertTrue(cache.exists());
        } finally {
            assertTrue(away.renameTo(su));
        }
    }
}
