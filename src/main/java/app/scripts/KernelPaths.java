/*
 * Global mutable statics. The app's own paths are derived from filesDir by initDirectories, and
 * the fixed /proc and /sys kernel nodes are set as initializers. Until initDirectories runs, the
 * app-path fields are null, and a concatenation with one of them produces text starting with null.
 */
package app.scripts;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Paths of the app's own files and of the kernel nodes the tweaks read and write. The app's paths
 * are set by initDirectories, which every entry point calls before it touches them.
 */
public final class KernelPaths {
    public static String binDir;
    public static String logDir;
    public static String setupDir;
    public static String cpuDetectPath;
    public static String busyboxPath;
    public static String mainLogPath;
    public static String trimLogPath;
    public static String actScriptsPath;
    /**
     * BackupRestoreListener builds its restore paths from this directory.
     */
    public static File externalBackupDir;

    // Opened by the splash screen from the assets
    public static InputStream armBusybox;
    public static InputStream x86Busybox;
    public static InputStream sourceStream;

    public static String meminfoPath = "/proc/meminfo";
    public static String cpuinfoPath = "/proc/cpuinfo";
    public static String versionPath = "/proc/version";
    public static String kmsgPath = "/proc/kmsg";
    public static String lastKmsgPath = "/proc/last_kmsg";
    public static String oomKillAllocPath = "/proc/sys/vm/oom_kill_allocating_task";
    public static String minFreeKbytesPath = "/proc/sys/vm/min_free_kbytes";
    public static String lmkMinfreePath = "/sys/module/lowmemorykiller/parameters/minfree";
    public static String lmkFastRunPath = "/sys/module/lowmemorykiller/parameters/lmk_fast_run";
    public static String dynFsyncPath = "/sys/kernel/dyn_fsync/Dyn_fsync_active";
    public static String fsyncEnabledPath = "/sys/module/sync/parameters/fsync_enabled";
    public static String fsyncControlPath = "/sys/class/misc/fsynccontrol/fsync_enabled";
    public static String blockDir = "/sys/block";
    public static String sdaPath = "/sys/block/sda";
    public static String mmcblk0Dir = "/sys/block/mmcblk0";
    public static String mmcblk1Dir = "/sys/block/mmcblk1";
    public static String mmcblk0Path = "/dev/block/mmcblk0";
    public static String mmcblk1Path = "/dev/block/mmcblk1";
    public static String mmcblk0ReadAheadPath = "/sys/block/mmcblk0/queue/read_ahead_kb";
    public static String mmcblk1ReadAheadPath = "/sys/block/mmcblk1/queue/read_ahead_kb";
    public static String cpuDevicesDir = "/sys/devices/system/cpu";
    public static String cpufreqDir = "/sys/devices/system/cpu/cpufreq";
    public static String schedMcPowerPath = "/sys/devices/system/cpu/sched_mc_power_savings";
    // Templates: %d is replaced with the core or policy number
    public static String cpuFreqPathTemplate = "/sys/devices/system/cpu/cpu%d/cpufreq";
    /**
     * Filled in with String.format. For core 2 this gives
     * /sys/devices/system/cpu/cpu2/cpufreq/scaling_governor.
     */
    public static String scalingGovernorPath = "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_governor";
    public static String availableFrequenciesPath = "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_available_frequencies";
    public static String cpufreqPolicyDir = "/sys/devices/system/cpu/cpufreq/policy%d";

    //Sets the app's paths under filesDir and installs busybox from the assets when it isn't there
    public static void initDirectories(File filesDir, Context context) {
        // File's toString gives its path, so a filesDir of /x/files gives binDir /x/files/bin and
        // busyboxPath /x/files/bin/busybox.
        binDir = filesDir + "/bin";
        logDir = filesDir + "/log";
        setupDir = filesDir + "/setup";
        cpuDetectPath = filesDir + "/cpu_detect";
        busyboxPath = binDir + "/busybox";
        mainLogPath = logDir + "/main_log";
        trimLogPath = logDir + "/fstrim_log";
        // getParent steps out of files, so /x/files gives /x/shared_prefs/act_scripts.xml. That is
        // the XML file that backs the SharedPreferences named act_scripts.
        actScriptsPath = filesDir.getParent() + "/shared_prefs/act_scripts.xml";
        externalBackupDir = new File(context.getExternalFilesDir(null), "backups");

        File busybox = new File(busyboxPath);
        // canExecute is false both when the file is missing and when it has lost its execute bit,
        // so either case reinstalls. A working binary is never replaced.
        if (!busybox.canExecute()) {
            // Only the first, preferred ABI is checked. x86 and x86_64 take the x86 build; every
            // other ABI, arm64-v8a included, takes the arm build.
            String abi = Build.SUPPORTED_ABIS[0];
            String asset = abi.startsWith("x86") ? "busybox/x86/busybox" : "busybox/arm/busybox";
            busybox.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(asset)) {
                Files.copy(in, busybox.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The false argument grants execute permission to all users rather than only the
                // owner.
                busybox.setExecutable(true, false);
            } catch (IOException e) {
                // A failed install is only logged. The paths stay set, and the next call retries
                // because canExecute is still false.
                Log.e("KernelPaths", "Busybox not installed", e);
            }
        }
    }
}
