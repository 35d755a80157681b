package com.brarenor.lspeed.jupryan.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import s6.b_2;

@RunWith(RobolectricTestRunner.class)
public class DozeServiceTest {
    private File deviceLog;
    private int before;

    private String asked() throws Exception {
        return deviceLog.exists() ? new String(Files.readAllBytes(deviceLog.toPath())).substring(before) : "";
    }

    private void await(String command) throws Exception {
        for (int i = 0; i < 100 && !asked().contains(command); i++) {
            Thread.sleep(100);
        }
        assertTrue(asked(), asked().contains(command));
    }

    @Test
    public void screenOffForcesDeepDozeAndDestroyLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KernelPaths.initDirectories(app.getFilesDir(), app);
        new File(KernelPaths.logDir).mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 0);
        deviceLog = new File(b_2.deviceDir(), "data/local/tmp/device.log");
        before = deviceLog.exists() ? (int) deviceLog.length() : 0;

        ServiceController<DozeService> service = Robolectric.buildService(DozeService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        await("dumpsys deviceidle force-idle deep");

        service.destroy();
        await("dumpsys deviceidle unforce");
    }
}
