/*
 * Tests two SystemTweaker behaviours: root requests on a device folder that has no su, and
 * counting CPU cores from the folder names under KernelPaths.cpuDevicesDir. Both tests change
 * process-wide state, the device.dir property and the static cpuDevicesDir, and put it back in
 * finally so that other tests see the usual values.
 */
package device.settings.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;

@RunWith(RobolectricTestRunner.class)
public class SystemTweakerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final SystemTweaker systemTweaker = new SystemTweaker(1);

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        KernelPaths.initDirectories(context.getFilesDir(), context);
    }

    @Test
    public void rootRequestsFailWithoutSu() throws Exception {
        File unrooted = temp.newFolder("unrooted");
        System.setProperty("device.dir", unrooted.getPath());
        try {
            // With the property set, this call fills the new folder; the delete below only
            // succeeds because su was placed there.
            Shell.deviceDir();
            assertTrue(new File(unrooted, "system/xbin/su").delete());

            // The same check with the third argument false still finds the file, so only the call
            // with that argument true fails once su is gone.
            assertFalse(systemTweaker.fileExistsAsRoot("/proc/sys/vm/swappiness", true, true));
            assertEquals("", systemTweaker.readFileWithShell("/proc/sys/vm/swappiness", true, true, false));
            assertTrue(systemTweaker.fileExistsAsRoot("/proc/sys/vm/swappiness", true, false));
        } finally {
            System.clearProperty("device.dir");
        }
    }

    @Test
    public void countsCoresPastTen() throws Exception {
        String devices = KernelPaths.cpuDevicesDir;
        // The expected 12 is one past the highest index, 11, not the four cpuN folders; cpufreq
        // and cpuidle must not be counted as cores.
        for (String name : new String[]{"cpu0", "cpu1", "cpu10", "cpu11", "cpufreq", "cpuidle"}) {
            assertTrue(temp.newFolder(name).exists());
        }
        KernelPaths.cpuDevicesDir = temp.getRoot().getPath();
        try {
            assertEquals(12, systemTweaker.getCpuCount());
        } finally {
            KernelPaths.cpuDevicesDir = devices;
        }
    }
}
