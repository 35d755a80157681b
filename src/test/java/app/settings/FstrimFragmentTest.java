/*
 * Calls FstrimFragment.logSchedulerChange directly, without the screen: it returns false for
 * another key and true for fstrim_scheduler, whose activation it records in the main log.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;

@RunWith(RobolectricTestRunner.class)
public class FstrimFragmentTest {
    @Test
    public void theSchedulerKeyIsHandledAndLogged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // initDirectories must run first so logDir and mainLogPath point into the app's files
        // directory, and the log directory is made so the write has a place to go.
        KernelPaths.initDirectories(context.getFilesDir(), context);
        new File(KernelPaths.logDir).mkdirs();

        assertFalse(FstrimFragment.logSchedulerChange("boost_scheduler"));
        assertTrue(FstrimFragment.logSchedulerChange("fstrim_scheduler"));

        String mainLog = new String(Files.readAllBytes(new File(KernelPaths.mainLogPath).toPath()));
        assertTrue(mainLog.contains("FStrim scheduler is activated"));
    }
}
