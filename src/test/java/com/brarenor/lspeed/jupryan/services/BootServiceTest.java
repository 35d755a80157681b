/*
 * Checks what happens after BOOT_COMPLETED. boot() saves the apply-on-boot preference, hands the
 * broadcast to BootReceiver and returns the service it started, if any. pass() runs that service
 * and waits for its notification to reach a final title. The tests then read files under
 * Shell.deviceDir(), the main log, the scheduled alarm and the services started. Saved tweaks come
 * from the act_scripts preferences, and device files are seeded with other values first so that a
 * change proves the pass wrote them. The unrooted case moves system/xbin/su aside and puts it back
 * in finally, so later tests still find it.
 */
package com.brarenor.lspeed.jupryan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brarenor.lspeed.jupryan.receivers.BootReceiver;
import com.brarenor.lspeed.jupryan.receivers.BoostReceiver;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {
    /**
     * The Robolectric application, as AppDriver.context() returns it; Robolectric sets up a fresh
     * one for each test.
     */
    private final Application app = (Application) AppDriver.context();

    // The app's folders, which its first start made
    @Before
    public void setUp() {
        KernelPaths.initDirectories(app.getFilesDir(), app);
        // KernelPaths.logDir is only set once initDirectories has run, so the folder is made after
        // that call; mainLog() reads a file inside it.
        new File(KernelPaths.logDir).mkdirs();
    }

    // What BOOT_COMPLETED starts, or null
    private Intent boot(boolean applyOnBoot) {
        // commit writes at once, so BootReceiver already sees both values; a delay of 0 lets the
        // pass go ahead without waiting.
        AppDriver.prefs("app_preferences").edit().putBoolean("apply_on_boot", applyOnBoot)
                .putInt("boot_service_delay", 0).commit();
        shadowOf(app).clearStartedServices();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return shadowOf(app).getNextStartedService();
    }

    // Runs the boot pass the intent starts and returns the title it ends with
    private String pass(Intent service, int endTitle) {
        // startCommand(0, 1) passes no flags and start id 1; the pass itself goes on off the main
        // thread, so its result is only seen through the notification.
        Robolectric.buildService(BootService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String end = app.getString(endTitle);
        // waitFor advances the main looper on each try and ends as soon as notification 1 carries
        // the expected title, or after 20 s.
        AppDriver.waitFor(() -> {
            Notification shown = shadowOf(manager).getNotification(1);
            return shown != null && end.contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
        });
        // Returns the title that is actually shown, so the caller's assertEquals reports a
        // different end title by its text.
        return shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * Reads the whole log on every call, so inside waitFor each try sees lines appended since the
     * last one.
     */
    private static String mainLog() {
        try {
            return new String(Files.readAllBytes(new File(KernelPaths.mainLogPath).toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Paths are relative to Shell.deviceDir(); the trailing newline mimics a kernel node, and
     * AppDriver.device trims it, so "60\n" reads back as "60".
     */
    private static void write(String path, String value) throws Exception {
        Files.write(new File(Shell.deviceDir(), path).toPath(), (value + "\n").getBytes());
    }

    @Test
    public void bootReappliesTheSavedTweaksOnTheDevice() throws Exception {
        write("proc/sys/vm/swappiness", "60");
        write("sys/module/lowmemorykiller/parameters/minfree", "18432,23040,27648,32256,55296,80640");
        // clear() drops tweaks saved by other tests; Boost_Scheduler is stored as an int, the
        // others as strings.
        AppDriver.prefs("act_scripts").edit().clear().putString("swappiness_tendency", "10")
                .putString("minfree", "1536,2048,4096,6144,8192,10240")
                .putString("wifi_supplicant_scan_interval", "300").putInt("Boost_Scheduler", 30)
                .putString("aggressive_doze", "enabled").commit();

        assertEquals(app.getString(R.string.on_boot_finished), pass(boot(true), R.string.on_boot_finished));

        assertTrue(AppDriver.waitFor(() -> "10".equals(AppDriver.device("proc/sys/vm/swappiness"))));
        assertTrue(AppDriver.waitFor(() -> "1536,2048,4096,6144,8192,10240".equals(AppDriver.device("sys/module/lowmemorykiller/parameters/minfree"))));
        assertTrue(AppDriver.waitFor(() -> "300".equals(AppDriver.device("data/property/wifi.supplicant_scan_interval"))));
        assertTrue(AppDriver.waitFor(() -> mainLog().contains("WiFi supplicant scan interval 300")));
        // The boost schedule and the doze service come back too
        assertTrue(AppDriver.waitFor(() -> mainLog().contains("Boost schedule every 30 minutes")));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm leaves the alarm in place; its PendingIntent's saved intent names
        // the receiver that it fires.
        ShadowAlarmManager.ScheduledAlarm boost = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(BoostReceiver.class.getName(), shadowOf(boost.operation).getSavedIntent().getComponent().getClassName());
        // 30 * 60_000 = 1,800,000 ms, the 30 minutes saved in Boost_Scheduler.
        assertEquals(30 * 60_000, boost.interval);
        assertEquals(DozeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // Off: nothing starts; nothing saved: nothing runs; no root: the pass is cancelled
    @Test
    public void bootStopsShortWhenOffEmptyOrUnrooted() throws Exception {
        // With apply_on_boot false the receiver starts no service at all, so there is no pass to
        // run.
        assertNull(boot(false));

        AppDriver.prefs("act_scripts").edit().clear().commit();
        assertEquals(app.getString(R.string.on_boot_nothing_to_execute), pass(boot(true), R.string.on_boot_nothing_to_execute));

        write("proc/sys/vm/swappiness", "60");
        AppDriver.prefs("act_scripts").edit().putString("swappiness_tendency", "10").commit();
        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File away = new File(Shell.deviceDir(), "system/xbin/su.away");
        // Asserting the rename makes the test fail here if su was not there to begin with.
        assertTrue(su.renameTo(away));
        try {
            assertEquals(app.getString(R.string.on_boot_cancelled), pass(boot(true), R.string.on_boot_cancelled));
        } finally {
            away.renameTo(su);
        }
        assertEquals("60", AppDriver.device("proc/sys/vm/swappiness"));
    }
}
