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
public class IoTweaksFragmentTest {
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
        assertTrue(IoTweaksFragment.applyTweak("io_blocks_optimization_power_saving", context));
        assertEquals("128", node("/sys/block/sda/queue/read_ahead_kb"));
        assertEquals("64", node("/sys/block/sdb/queue/nr_requests"));

        IoTweaksFragment.applyTweak("disable_io_stats", context);
        assertEquals("0", node("/sys/block/sda/queue/iostats"));
        // The switched-off state as a boot pass finds it under the switch's one key
        IoTweaksFragment.applyTweak("disable_io_stats_enabled", context);
        assertEquals("1", node("/sys/block/sda/queue/iostats"));

        assertFalse(IoTweaksFragment.applyTweak("swappiness_tendency_10", context));
    }

    @Test
    public void schedulerTunerSetsTheActiveSchedulersTunables() {
        assertTrue(IoTweaksFragment.applyTweak("Scheduler_Tuner", context));
        // sda runs cfq, mmcblk0 deadline
        assertEquals("4", node("/sys/block/sda/queue/iosched/quantum"));
        assertEquals("0", node("/sys/block/sda/queue/iosched/group_idle"));
        assertEquals("8", node("/sys/block/mmcblk0/queue/iosched/fifo_batch"));
        assertEquals("250", node("/sys/block/mmcblk0/queue/iosched/read_expire"));
        assertTrue(systemTweaker.readFile(KernelPaths.mainLogPath).contains("fifo_batch=8 in mmcblk0"));
    }

    @Test
    public void sdTweakFallsBackToTheSmallestReadAhead() {
        assertTrue(IoTweaksFragment.applyTweak("SD_Tweak", context));
        // busybox's blockdev needs a real block device, so here the card's size can't be read
        assertEquals("256", node("/sys/block/mmcblk0/queue/read_ahead_kb"));
        assertTrue(systemTweaker.readFile(KernelPaths.mainLogPath).contains("Your SD Card size is: 0GB"));
    }
}
