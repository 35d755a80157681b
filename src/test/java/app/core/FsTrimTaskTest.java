package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.scripts.KernelPaths;
import app.settings.FstrimFragment;
import app.settings.SettingsFragment;
import s6.b_2;

@RunWith(RobolectricTestRunner.class)
public class FsTrimTaskTest {
    private FragmentActivity activity;
    private ProgressDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KernelPaths.initDirectories(activity.getFilesDir(), activity);
        new File(KernelPaths.logDir).mkdirs();
        dialog = new ProgressDialog(activity);
        dialog.show();
    }

    private void runOffTheMainThread(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void trimsThePartitionsTheCheckboxesSavedAndLogsTheRun() throws Exception {
        FstrimFragment fragment = new FstrimFragment();
        fragment.hostActivity = activity;
        fragment.preferences = activity.getSharedPreferences("act_scripts", Context.MODE_PRIVATE);
        fragment.preferences.edit().putBoolean("trim_persist", true).putBoolean("trim_system", false).commit();
        Files.write(new File(KernelPaths.trimLogPath).toPath(), "an old run\n".getBytes());

        runOffTheMainThread(new FsTrimTask(fragment, dialog));

        // One entry for each chosen partition (cache, data, persist); the old run is gone
        List<String> trimLog = Files.readAllLines(new File(KernelPaths.trimLogPath).toPath());
        assertEquals(3, trimLog.size());
        String mainLog = new String(Files.readAllBytes(new File(KernelPaths.mainLogPath).toPath()));
        assertTrue(mainLog.contains("FStrim is running.."));
        assertTrue(mainLog.contains("FStrim finished"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logcatIsSavedWhereTheBugReportAttachesIt() throws Exception {
        SettingsFragment fragment = new SettingsFragment();
        File logcat = new File(b_2.deviceDir(), "sdcard/logcat.txt");
        logcat.delete();

        runOffTheMainThread(new LogcatSaveTask(fragment, dialog));

        assertTrue(logcat.exists());
        assertFalse(dialog.isShowing());
    }
}
