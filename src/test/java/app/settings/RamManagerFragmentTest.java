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

import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import s6.b_2;

@RunWith(RobolectricTestRunner.class)
public class RamManagerFragmentTest {
    private final SystemTweaker systemTweaker = new SystemTweaker(1);
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        KernelPaths.initDirectories(context.getFilesDir(), context);
        new File(KernelPaths.mainLogPath).getParentFile().mkdirs();
    }

    private String node(String path) {
        return systemTweaker.readFile(new File(b_2.deviceDir(), path).getPath());
    }

    @Test
    public void assetTweaksRunTheirScripts() {
        assertTrue(RamManagerFragment.applyTweak("swappiness_tendency_10", context));
        assertEquals("10", node("/proc/sys/vm/swappiness"));

        assertTrue(RamManagerFragment.applyTweak("RAM_Manager_Gaming", context));
        assertEquals("24576,30720,36864,43008,61440,92160", node(KernelPaths.lmkMinfreePath));
        // Read back in MB: pages * 4 / 1024
        assertEquals(96, systemTweaker.getCpuFrequencies()[0]);

        assertTrue(RamManagerFragment.applyTweak("Low_RAM_Flag_Enabled", context));
        assertEquals("true", node("/data/property/ro.config.low_ram"));

        assertFalse(RamManagerFragment.applyTweak("Scheduler_Tuner", context));
    }

    @Test
    public void heapOptimizationSizesTheHeapFromTotalRam() {
        long heap = Math.min(systemTweaker.getTotalMemory(true) / 1024 / 4, 512);

        assertTrue(RamManagerFragment.applyTweak("Heap_Optimization", context));
        assertEquals(heap + "m", node("/data/property/dalvik.vm.heapsize"));
        assertEquals((int) (heap * 0.375) + "m", node("/data/property/dalvik.vm.heapgrowthlimit"));
        assertEquals("0.75", node("/data/property/dalvik.vm.heaptargetutilization"));
        assertTrue(systemTweaker.readFile(KernelPaths.mainLogPath).contains("heapSize=" + heap + "m"));
    }
}
