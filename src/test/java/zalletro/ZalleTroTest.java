/*
 * Tests the ZalleTro receiver, which sets schedutil rate_limit_us per CPU cluster when its alarm
 * fires with governor_tuner set to battery. setUp points KernelPaths' frequency and governor paths
 * into Shell.deviceDir(), gives the last CPU a frequency list of its own so that it forms a
 * separate cluster, and sets every rate limit to 500. tearDown copies CPU 0's list back to the
 * last CPU and restores the paths, since these are static fields that every test shares. Shell
 * commands use device paths such as /sys/...; node() reads the same paths back under
 * Shell.deviceDir().
 */
package zalletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import com.topjohnwu.superuser.Shell;

@RunWith(RobolectricTestRunner.class)
public class ZalleTroTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SystemTweaker shell = new SystemTweaker(1);
    /**
     * Read when the instance is built, before setUp changes the static paths, so tearDown can put
     * back the original values.
     */
    private final String frequencies = KernelPaths.availableFrequenciesPath;
    private final String governor = KernelPaths.scalingGovernorPath;
    private int last;

    private String node(String path) {
        return shell.readFile(new File(Shell.deviceDir(), path).getPath());
    }

    private void setRateLimits(String value) {
        // The glob covers both the cpuN/cpufreq and the cpufreq/policyN layouts, so both forms of
        // each node hold the same value.
        shell.execCommand("for f in /sys/devices/system/cpu/cpu*/cpufreq/schedutil/rate_limit_us"
                + " /sys/devices/system/cpu/cpufreq/policy*/schedutil/rate_limit_us; do echo " + value
                + " > $f; done", false, true);
    }

    @Before
    public void setUp() {
        KernelPaths.initDirectories(context.getFilesDir(), context);
        new File(KernelPaths.mainLogPath).getParentFile().mkdirs();
        // This machine has no cpufreq nodes: the tuner's own file reads look at the device's
        String device = Shell.deviceDir().getPath();
        // Prefixing turns a device path into its copy under Shell.deviceDir() for the tuner's own
        // reads. The unprefixed form, with its %d for the CPU index, is still used in the shell
        // commands here.
        KernelPaths.availableFrequenciesPath = device + frequencies;
        KernelPaths.scalingGovernorPath = device + governor;
        // The last CPU is a big core of its own, beside a little cluster
        last = shell.getCpuCount() - 1;
        shell.execCommand("echo '300000 1017600 2208000' > " + frequencies.replace("%d", "" + last), false, true);
        setRateLimits("500");
        context.getSharedPreferences("act_scripts", 0).edit().putString("governor_tuner", "battery").commit();
    }

    @After
    public void tearDown() {
        shell.execCommand("cp " + frequencies.replace("%d", "0") + " " + frequencies.replace("%d", "" + last), false, true);
        setRateLimits("500");
        KernelPaths.availableFrequenciesPath = frequencies;
        KernelPaths.scalingGovernorPath = governor;
    }

    @Test
    public void alarmTunesEachClustersGovernor() {
        new ZalleTro().onReceive(context, new Intent(context, ZalleTro.class));
        String cpu = "/sys/devices/system/cpu/";
        // The last CPU's cluster gets 2000 in both layouts, while CPU 0's cluster gets 1000.
        assertEquals("2000", node(cpu + "cpu" + last + "/cpufreq/schedutil/rate_limit_us"));
        assertEquals("2000", node(cpu + "cpufreq/policy" + last + "/schedutil/rate_limit_us"));
        assertEquals("1000", node(cpu + "cpu0/cpufreq/schedutil/rate_limit_us"));
        assertTrue(shell.readFile(KernelPaths.mainLogPath).contains("rate_limit_us=2000"));

        // The governors are as the last run left them, so the next alarm changes nothing
        setRateLimits("500");
        new ZalleTro().onReceive(context, new Intent(context, ZalleTro.class));
        // Stays at the 500 just written, so the second run wrote nothing to CPU 0.
        assertEquals("500", node(cpu + "cpu0/cpufreq/schedutil/rate_limit_us"));
    }

    // The first CPU alone is a cluster too: the big one here, beside the rest
    @Test
    public void aLoneFirstCpuIsACluster() {
        String first = frequencies.replace("%d", "0");
        // CPU 0's original list is first saved onto the last CPU, then CPU 0 gets the separate
        // list, so CPU 0 is alone and CPUs 1 to last share the old one.
        shell.execCommand("cp " + first + " " + frequencies.replace("%d", "" + last)
                + "; echo '300000 1017600 2208000' > " + first, false, true);
        try {
            new ZalleTro().onReceive(context, new Intent(context, ZalleTro.class));
        } finally {
            // Puts CPU 0's list back before tearDown runs; otherwise tearDown would copy the
            // altered CPU 0 list onto the last CPU.
            shell.execCommand("cp " + frequencies.replace("%d", "" + last) + " " + first, false, true);
        }
        String cpu = "/sys/devices/system/cpu/";
        assertEquals("2000", node(cpu + "cpu0/cpufreq/schedutil/rate_limit_us"));
        assertEquals("1000", node(cpu + "cpu1/cpufreq/schedutil/rate_limit_us"));
    }
}
