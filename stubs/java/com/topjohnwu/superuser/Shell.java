/*
 * Stand-in for the root-shell library's Shell, which can't be had. It runs each job's commands for
 * real in a shell on the stand-in device (stubs/device/setup), never on this machine: the shell is
 * chrooted into the device folder, in its own mount and PID namespaces, with the capabilities to
 * reboot, load modules, administer the system and read the kernel log dropped. The main shell it
 * reports is a root shell where su answers on the device, else a plain one.
 */
package com.topjohnwu.superuser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Shell implements Closeable {
    // The executor the library's shells run on
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    // Shell statuses
    public static final int UNKNOWN = -1;
    public static final int NON_ROOT_SHELL = 0;
    public static final int ROOT_SHELL = 1;

    private static final String ENTER_DEVICE = "/usr/bin/mount --bind \"$2\" \"$1$2\""
            + " && exec /usr/bin/setpriv --bounding-set=-sys_boot,-sys_module,-sys_admin,-syslog"
            + " /usr/sbin/chroot \"$1\" /bin/sh";
    // The device's busybox shell runs its own applets (svc, killall, blockdev...) before PATH, while
    // on a device Android's tools in /system/bin come first: these functions restore that order
    private static final String ANDROID_TOOLS_FIRST =
            "for t in /system/bin/*; do eval \"${t##*/}() { $t \\\"\\$@\\\"; }\"; done\n";

    // The device folder: the system property device.dir, else target/device
    public static File deviceDir() {
        File dir = new File(System.getProperty("device.dir", "target/device")).getAbsoluteFile();
        if (!new File(dir, "system/xbin/busybox").exists()) {
            run(new ProcessBuilder("bash", "stubs/device/setup", dir.getPath()).inheritIO());
        }
        return dir;
    }

    // The cached main shell, or null when none is open
    private static Shell cachedShell;

    // NON_ROOT_SHELL or ROOT_SHELL; UNKNOWN for the shell a job opens
    private final int status;

    private Shell(int status) {
        this.status = status;
    }

    // The main shell: root if su works, else plain; throws NoShellException if no shell starts
    public static Shell getShell() {
        // Each call runs two probe jobs and returns a new, uncached Shell, where the library's
        // getShell() builds the main shell once and then returns that one.
        if (answers(su("echo shell").exec().getOut())) {
            return new Shell(ROOT_SHELL);
        }
        if (answers(sh("echo shell").exec().getOut())) {
            return new Shell(NON_ROOT_SHELL);
        }
        throw new NoShellException("Unable to create a shell");
    }

    private static boolean answers(List<String> out) {
        return out.contains("shell");
    }

    public static Shell getCachedShell() {
        return cachedShell;
    }

    public int getStatus() {
        return status;
    }

    // A job on the root shell, which the device grants only where it has su
    public static Job su(String... commands) {
        return new Job(true, commands);
    }

    // A job on the plain shell
    public static Job sh(String... commands) {
        return new Job(false, commands);
    }

    @Override
    public void close() {
        cachedShell = null;
    }

    public static final class Job {
        private final boolean root;
        private final String[] commands;

        Job(boolean root, String[] commands) {
            this.root = root;
            this.commands = commands;
        }

        // Runs the commands and waits for their output
        public Result exec() {
            File device = deviceDir();
            if (cachedShell == null) {
                cachedShell = new Shell(UNKNOWN);
            }
            if (root && !new File(device, "system/xbin/su").exists()) {
                System.err.println("su: not found");
                return new Result(new ArrayList<>());
            }
            try {
                String tmp = new File(System.getProperty("java.io.tmpdir")).getCanonicalPath();
                new File(device, tmp).mkdirs();
                // Each job starts its own shell process, so the working directory, variables and
                // functions never carry over between jobs, unlike the library, whose jobs share
                // one running shell.
                Process process = new ProcessBuilder("/usr/bin/env", "-i", "PATH=/system/bin:/system/xbin:/bin",
                        "/usr/bin/unshare", "--mount", "--pid", "--fork", "/bin/sh", "-c", ENTER_DEVICE, "sh",
                        device.getPath(), tmp).redirectError(ProcessBuilder.Redirect.INHERIT).start();
                try (OutputStream in = process.getOutputStream()) {
                    in.write(ANDROID_TOOLS_FIRST.getBytes(StandardCharsets.UTF_8));
                    for (String command : commands) {
                        in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException ignored) {
                    // The shell ended before it read all commands
                }
                List<String> out = new ArrayList<>();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        out.add(line);
                    }
                }
                process.waitFor();
                // Holds stdout lines only: stderr goes to this process's stderr, with no exit
                // code, getErr() or isSuccess() as the library's Result has.
                return new Result(out);
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                return new Result(new ArrayList<>());
            }
        }
    }

    public static final class Result {
        private final List<String> out;

        Result(List<String> out) {
            this.out = out;
        }

        // The output lines
        public List<String> getOut() {
            return out;
        }
    }

    private static void run(ProcessBuilder builder) {
        try {
            builder.start().waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("The stand-in device could not be set up", e);
        }
    }
}
