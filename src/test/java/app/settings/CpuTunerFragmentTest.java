package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class CpuTunerFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String node(String path) {
        return new SystemTweaker(1).readFile(new File(b_2.deviceDir(), path).getPath());
    }

    @Test
    public void tweaksRunTheirScripts() {
        String cpu0 = "/sys/devices/system/cpu/cpu0/cpufreq/";
        assertTrue(CpuTunerFragment.applyTweak("cpu_optimizer_battery", context));
        // The middle of 300000 576000 1017600 1401600 1804800
        assertEquals("1017600", node(cpu0 + "scaling_max_freq"));
        assertEquals("300000", node(cpu0 + "scaling_min_freq"));
        assertTrue(CpuTunerFragment.applyTweak("cpu_optimizer_performance", context));
        assertEquals("1804800", node(cpu0 + "scaling_max_freq"));
        assertEquals("1017600", node(cpu0 + "scaling_min_freq"));
        assertTrue(CpuTunerFragment.applyTweak("cpu_optimizer_balanced", context));
        assertEquals("300000", node(cpu0 + "scaling_min_freq"));

        assertTrue(CpuTunerFragment.applyTweak("multicore_power_save_aggressive", context));
        assertEquals("2", node("/sys/devices/system/cpu/sched_mc_power_savings"));
        assertTrue(CpuTunerFragment.applyTweak("multicore_power_save_disabled", context));
        assertEquals("0", node("/sys/devices/system/cpu/sched_mc_power_savings"));

        // The switch's off script is spelled mpdecsion_disabled
        assertTrue(CpuTunerFragment.applyTweak("MPDecision_Disabled", context));
        assertEquals("stopped", node("/data/property/init.svc.mpdecision"));
        assertTrue(CpuTunerFragment.applyTweak("MPDecision_Enabled", context));
        assertEquals("running", node("/data/property/init.svc.mpdecision"));

        // The governor tuner's modes are the alarm's work, not a script's
        assertTrue(CpuTunerFragment.applyTweak("governor_tuner_battery", context));
        assertFalse(CpuTunerFragment.applyTweak("cpu_optimizer", context));
    }
}
