/*
 * Stand-in for the root-shell library's Shell (called here as s6.b_2), which can't be had. It runs
 * each request's commands for real in a shell on the stand-in device (stubs/device/setup), never on
 * this machine: the shell is chrooted into the device folder, in its own mount and PID namespaces,
 * with the capabilities to reboot, load modules and administer the system dropped.
 */
package s6;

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

import t6.d_2;

public final class b_2 implements Closeable {
    // The library's executor
    public static final ExecutorService p = Executors.newCachedThreadPool();

    private static final String ENTER_DEVICE = "/usr/bin/mount --bind \"$2\" \"$1$2\""
            + " && exec /usr/bin/setpriv --bounding-set=-sys_boot,-sys_module,-sys_admin"
            + " /usr/sbin/chroot \"$1\" /bin/sh";

    private static final String TOOLS_FIRST =
            "for t in /system/bin/*; do eval \"${t##*/}() { $t \\\"\\$@\\\"; }\"; done\n";

    // The device folder: the system property device.dir, else target/device
    public static File deviceDir() {
        File dir = new File(System.getProperty("device.dir", "target/device")).getAbsoluteFile();
        if (!new File(dir, "system/xbin/busybox").exists()) {
            run(new ProcessBuilder("bash", "stubs/device/setup", dir.getPath()).inheritIO());
        }
        return dir;
    }

    // A job on the root shell, which the device grants only where it has su
    public static Job f(String... commands) {
        return new Job(true, commands);
    }

    // A job on the plain shell
    public static Job a(String... commands) {
        return new Job(false, commands);
    }

    @Override
    public void close() {
        d_2.shell = null;
    }

    public static final class Job {
        private final boolean root;
        private final String[] commands;

        Job(boolean root, String[] commands) {
            this.root = root;
            this.commands = commands;
        }

        // Runs the commands and waits for their output
        public Result a() {
            File device = deviceDir();
            if (d_2.shell == null) {
                d_2.shell = new b_2();
            }
            if (root && !new File(device, "system/xbin/su").exists()) {
                System.err.println("su: not found");
                return new Result(new ArrayList<>());
            }
            try {
                String tmp = new File(System.getProperty("java.io.tmpdir")).getCanonicalPath();
                new File(device, tmp).mkdirs();
                Process process = new ProcessBuilder("/usr/bin/env", "-i", "PATH=/system/bin:/system/xbin:/bin",
                        "/usr/bin/unshare", "--mount", "--pid", "--fork", "/bin/sh", "-c", ENTER_DEVICE, "sh",
                        device.getPath(), tmp).redirectError(ProcessBuilder.Redirect.INHERIT).start();
                try (OutputStream in = process.getOutputStream()) {
                    // As on the device, its own tools come before busybox's applets of the same
                    // name (busybox's shell would otherwise run its svc, killall, reboot, ...)
                    in.write(TOOLS_FIRST.getBytes(StandardCharsets.UTF_8));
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
        public List<String> a() {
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
