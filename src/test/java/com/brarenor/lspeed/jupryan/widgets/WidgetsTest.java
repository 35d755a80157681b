/*
 * Sends each widget's click action straight to its onReceive and checks what the tap leaves
 * behind. Boost leaves a toast and a main-log line, fstrim leaves main and trim logs, monochrome
 * leaves secure settings and a pm grant in the device log, and screen off leaves a keyevent in the
 * device log. setUp notes the device log's length, so asked() only shows commands sent during the
 * current test.
 */
package com.brarenor.lspeed.jupryan.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File deviceLog;
    private int before;

    @Before
    public void setUp() throws Exception {
        KernelPaths.initDirectories(context.getFilesDir(), context);
        new File(KernelPaths.logDir).mkdirs();
        deviceLog = new File(Shell.deviceDir(), "data/local/tmp/device.log");
        // read() gives "" for a missing log, so before is 0 when no earlier test wrote one.
        before = read(deviceLog).length();
    }

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    private String asked() throws Exception {
        return read(deviceLog).substring(before);
    }

    @Test
    public void boostTapFreesMemoryAndShowsIt() throws Exception {
        // The intent names the widget class and the exact action string its onReceive acts on.
        new WidgetBoost().onReceive(context, new Intent(context, WidgetBoost.class).setAction("BOOST_NOW_CLICKED"));

        // startsWith lets any text after the freed amount pass.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Memory cleaned: 0 MB freed"));
        assertTrue(read(new File(KernelPaths.mainLogPath)).contains("Memory cleaned"));
    }

    @Test
    public void fstrimTapLogsTheTrim() throws Exception {
        new WidgetFstrim().onReceive(context, new Intent(context, WidgetFstrim.class).setAction("FSTRIM_NOW_CLICKED"));

        assertTrue(read(new File(KernelPaths.mainLogPath)).contains("FStrim is running.."));
        assertTrue(new File(KernelPaths.trimLogPath).exists());
    }

    @Test
    public void monochromeTapsToggleColourCorrection() throws Exception {
        Intent tap = new Intent(context, WidgetMonochrome.class).setAction("MONOCHROME_CLICKED");

        new WidgetMonochrome().onReceive(context, tap);
        // getInt without a default throws when the setting is absent, so this also fails if the
        // first tap never wrote it.
        assertEquals(1, Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_daltonizer_enabled"));
        assertTrue(asked().contains("pm grant " + context.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS"));

        // The same tap again takes the other branch: the second tap sets
        // accessibility_display_daltonizer to -1.
        new WidgetMonochrome().onReceive(context, tap);
        assertEquals(-1, Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_daltonizer"));
    }

    @Test
    public void screenOffTapPressesPower() throws Exception {
        new WidgetScreenOff().onReceive(context, new Intent(context, WidgetScreenOff.class).setAction("SCREEN_OFF_CLICKED"));

        // Matched as a substring anywhere in the text written since setUp.
        assertTrue(asked().contains("input keyevent 26"));
    }
}
