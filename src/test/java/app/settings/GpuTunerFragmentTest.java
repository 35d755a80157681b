package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import device.settings.shell.SystemTweaker;
import s6.b_2;

@RunWith(RobolectricTestRunner.class)
public class GpuTunerFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String node(String path) {
        return new SystemTweaker(1).readFile(new File(b_2.deviceDir(), path).getPath());
    }

    @Test
    public void tweaksRunTheirScripts() {
        assertTrue(GpuTunerFragment.applyTweakSetting("gpu_optimizer_performance", context));
        assertEquals("performance", node("/sys/class/kgsl/kgsl-3d0/devfreq/governor"));
        assertTrue(GpuTunerFragment.applyTweakSetting("enable_force_gpu_rendering", context));
        assertEquals("1", node("/data/property/persist.sys.ui.hw"));
        assertTrue(GpuTunerFragment.applyTweakSetting("disable_force_gpu_rendering", context));
        assertEquals("0", node("/data/property/persist.sys.ui.hw"));
    }
}
