package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import s6.b_2;

// The static dispatchers BootService and the profiles call, run on the stand-in device
@RunWith(RobolectricTestRunner.class)
public class TweakDispatchersTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        KernelPaths.initDirectories(context.getFilesDir(), context);
        // The splash screen makes the log folder on a real start
        new File(KernelPaths.mainLogPath).getParentFile().mkdirs();
    }

    private static String device(String path) throws Exception {
        return new String(Files.readAllBytes(new File(b_2.deviceDir(), path).toPath())).trim();
    }

    @Test
    public void netBuffersScriptWritesTheTcpNodes() throws Exception {
        assertTrue(NetOptimizerFragment.applyTweakSetting("Net_Buffers_Big", context));
        assertEquals("4096 87380 1048576", device("proc/sys/net/ipv4/tcp_rmem"));
        assertFalse(NetOptimizerFragment.applyTweakSetting("Net_Buffers", context));
    }

    @Test
    public void improveBatteryAndDozeOptimization() throws Exception {
        assertTrue(BatteryFragment.applyTweak("improve_battery", context));
        assertEquals("5", device("proc/sys/vm/laptop_mode"));
        assertTrue(BatteryFragment.applyTweak("doze_optimization_enabled", context));
        assertTrue(device("data/settings/global/device_idle_constants").startsWith("inactive_to=25000,"));
        assertTrue(BatteryFragment.applyTweak("aggressive_doze_enabled", context));
        assertTrue(new String(Files.readAllBytes(new File(KernelPaths.mainLogPath).toPath())).contains("Aggressive doze enabled"));
    }

    @Test
    public void resolutionSetsTheDisplaySizeProperty() throws Exception {
        assertTrue(MiscTweaksFragment.runTweak("allow_higher_youtube_resolution_720p"));
        assertEquals("1280x720", device("data/property/sys.display-size"));
    }

    @Test
    public void fsyncKeysWriteTheKernelSwitches() throws Exception {
        assertTrue(MiscTweaksFragment.runTweak("Fsync_Enabled"));
        assertEquals("1", device("sys/kernel/dyn_fsync/Dyn_fsync_active"));
        assertEquals("N", device("sys/module/sync/parameters/fsync_enabled"));
        assertTrue(MiscTweaksFragment.runTweak("Fsync_Disabled"));
        assertEquals("0", device("sys/kernel/dyn_fsync/Dyn_fsync_active"));
    }
}
