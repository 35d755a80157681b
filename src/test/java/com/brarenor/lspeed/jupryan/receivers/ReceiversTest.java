/*
 * Calls the broadcast receivers and the notification action service directly, then checks their
 * effects on the device directory, the app's log files and posted notifications. Before each test,
 * setUp sets the KernelPaths locations and creates the log folder. Tests that check only device
 * and log effects turn the notification off, and the test that inspects notifications turns it on.
 */
package com.brarenor.lspeed.jupryan.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * The Robolectric application, which serves as the receivers' context and also reaches the
     * preferences and the notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // The log folder the splash screen makes, which the scheduled jobs write into
    @Before
    public void setUp() {
        KernelPaths.initDirectories(context.getFilesDir(), context);
        new File(KernelPaths.logDir).mkdirs();
    }

    static String read(File file) throws Exception {
        // A missing file reads as empty text, so length checks and substring offsets work before
        // anything has been written.
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    @Test
    public void scheduledBoostDropsTheCachesAndLogs() throws Exception {
        // Turning the notification off keeps this test to the cache drop and the log.
        context.getSharedPreferences("app_preferences", 0).edit()
                .putBoolean("boost_scheduler_notification", false).commit();
        File dropCaches = new File(Shell.deviceDir(), "proc/sys/vm/drop_caches");
        // 0 is written first, so reading 3 afterwards shows the receiver wrote it.
        Files.write(dropCaches.toPath(), "0\n".getBytes());

        new BoostReceiver().onReceive(context, new Intent(context, BoostReceiver.class));

        assertEquals("3", read(dropCaches).trim());
        assertTrue(read(new File(KernelPaths.mainLogPath)).contains("Memory cleaned: 0 MB freed"));
    }

    @Test
    public void scheduledFstrimLogsAndWritesTheTrimLog() throws Exception {
        context.getSharedPreferences("app_preferences", 0).edit()
                .putBoolean("fstrim_scheduler_notification", false).commit();
        // Seeding the trim log shows it is replaced rather than appended to, since the expected
        // text below holds no "last run".
        Files.write(new File(KernelPaths.trimLogPath).toPath(), "last run\n".getBytes());

        new FstrimReceiver().onReceive(context, new Intent(context, FstrimReceiver.class));

        assertTrue(read(new File(KernelPaths.mainLogPath)).contains("FStrim is running.."));
        // One line for each of the three partitions trimmed by default
        assertEquals("\n\n\n", read(new File(KernelPaths.trimLogPath)));
    }

    @Test
    public void rebootActionAsksTheDeviceToReboot() throws Exception {
        File deviceLog = new File(Shell.deviceDir(), "data/local/tmp/device.log");
        // Only text past this offset counts, since the device log may already hold earlier
        // commands.
        int before = read(deviceLog).length();

        Robolectric.buildService(PackageReplacedReceiver.NotificationActionService.class,
                new Intent().setAction("reboot")).create().startCommand(0, 1);

        // Polls up to 100 times at 100 ms, about ten seconds, because the command is not assumed
        // to be logged by the time startCommand returns.
        for (int i = 0; i < 100 && !read(deviceLog).substring(before).contains("svc power reboot"); i++) {
            Thread.sleep(100);
        }
        assertTrue(read(deviceLog).substring(before).contains("svc power reboot"));
    }

    // The scheduled boost's and the update's notifications open the app through its splash screen;
    // the update's reboot action goes to the service that asks the device
    @Test
    public void notificationsOpenTheAppThroughTheSplash() {
        context.getSharedPreferences("app_preferences", 0).edit()
                .putBoolean("boost_scheduler_notification", true).commit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        new BoostReceiver().onReceive(context, new Intent(context, BoostReceiver.class));
        // ACTION_MY_PACKAGE_REPLACED is the broadcast that the update receiver is driven with
        // here.
        new PackageReplacedReceiver().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        // Notifications are looked up by the ids these receivers post under: 5 for the boost and 0
        // for the update.
        Notification boost = shadowOf(manager).getNotification(5);
        assertTrue(boost.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().startsWith("Memory cleaned"));
        Notification update = shadowOf(manager).getNotification(0);
        for (Notification shown : new Notification[]{boost, update}) {
            assertEquals(SplashScreenActivity.class.getName(),
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // The update's first action must target the action service with the action "reboot", the
        // same service that rebootActionAsksTheDeviceToReboot drives.
        Intent reboot = shadowOf(update.actions[0].actionIntent).getSavedIntent();
        assertEquals(PackageReplacedReceiver.NotificationActionService.class.getName(), reboot.getComponent().getClassName());
        assertEquals("reboot", reboot.getAction());
    }
}
