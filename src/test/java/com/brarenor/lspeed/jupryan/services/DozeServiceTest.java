/*
 * Checks that DozeService forces deep doze on screen off and releases it on destroy, by reading
 * the device log under Shell.deviceDir(), where the commands sent to the device end up. start()
 * notes the log's length before the service is created, so asked() only returns text written since
 * then. await() polls that text for up to 10 s (100 tries, 100 ms apart). send() idles the main
 * looper after each broadcast, so the service's receivers run before the next step.
 */
package com.brarenor.lspeed.jupryan.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;

@RunWith(RobolectricTestRunner.class)
public class DozeServiceTest {
    private File deviceLog;
    private int before;

    private String asked() throws Exception {
        // substring(before) relies on the log only growing during a test; a missing log reads as
        // "".
        return deviceLog.exists() ? new String(Files.readAllBytes(deviceLog.toPath())).substring(before) : "";
    }

    private void await(String command) throws Exception {
        for (int i = 0; i < 100 && !asked().contains(command); i++) {
            Thread.sleep(100);
        }
        // The log text is the failure message, so a failing run shows what was asked instead.
        assertTrue(asked(), asked().contains(command));
    }

    private final Application app = RuntimeEnvironment.getApplication();

    // The service, created with the given screen lock delay
    private ServiceController<DozeService> start(int lockDelay) {
        KernelPaths.initDirectories(app.getFilesDir(), app);
        new File(KernelPaths.logDir).mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Written to secure settings before create, so the service starts with this lock delay: 0
        // in the first test, 3000 in the second.
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", lockDelay);
        deviceLog = new File(Shell.deviceDir(), "data/local/tmp/device.log");
        // Earlier tests may have left commands in the log; this offset skips them.
        before = deviceLog.exists() ? (int) deviceLog.length() : 0;
        return Robolectric.buildService(DozeService.class).create();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffForcesDeepDozeAndDestroyLeavesIt() throws Exception {
        ServiceController<DozeService> service = start(0);
        send(Intent.ACTION_SCREEN_OFF);
        await("dumpsys deviceidle force-idle deep");

        service.destroy();
        await("dumpsys deviceidle unforce");
    }

    // A doze entry still pending when the screen comes back on or the service stops never runs
    @Test
    public void pendingDozeIsDroppedOnScreenOnAndOnDestroy() throws Exception {
        // The screen goes off with a 3000 delay, so any doze entry is still pending through the
        // display, power and screen-on events that follow and the final destroy.
        ServiceController<DozeService> service = start(3000);
        send(Intent.ACTION_SCREEN_OFF);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        send(Intent.ACTION_POWER_DISCONNECTED);
        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_SCREEN_OFF);
        service.destroy();
        await("dumpsys deviceidle unforce");
        // 4000 ms is longer than the 3000 lock delay, so a doze entry that had stayed scheduled
        // would have run and logged force-idle by now.
        Thread.sleep(4000);
        assertFalse(asked(), asked().contains("force-idle"));
    }
}
