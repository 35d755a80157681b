/*
 * Follows the launch path through SplashScreenActivity. nextAfterSplash starts the splash with an
 * intent and returns the activity it launches, and follow builds that MainActivity so its shown
 * fragment can be checked. The tests cover a rooted device opening the dashboard and saving
 * device_support flags, and a dynamic shortcut reaching its own screen. They also cover the splash
 * sending a first start to the intro and a device without the su file to NoRoot.
 */
package com.brarenor.lspeed.jupryan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.settings.DashboardFragment;
import app.settings.LogViewFragment;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static Intent launcherIntent() {
        // This is the intent the launcher uses, so the splash is entered as if from the home
        // screen.
        return AppDriver.context().getPackageManager().getLaunchIntentForPackage(AppDriver.context().getPackageName());
    }

    // Starts the splash with the intent and returns the activity it opens once its icon has faded in
    private static Intent nextAfterSplash(Intent intent) {
        // Recorded starts are cleared on the application so that an activity started by an earlier
        // call is not taken for this one.
        shadowOf((Application) AppDriver.context()).clearNextStartedActivities();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        // peek is used while polling so the intent stays queued for getNextStartedActivity below.
        AppDriver.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static MainActivity follow(Intent intent) {
        // Fails at once if the splash chose any activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppDriver.settle();
        return main;
    }

    @Test
    public void rootedDeviceOpensTheDashboardAndRecordsWhatItSupports() {
        // Setting first_start to false skips the intro. device_support is cleared, so the flags
        // checked below must be written during this run.
        AppDriver.prefs("app_preferences").edit().putBoolean("first_start", false).commit();
        AppDriver.prefs("device_support").edit().clear().commit();

        MainActivity main = follow(nextAfterSplash(launcherIntent()));

        assertEquals(DashboardFragment.class, AppDriver.shown(main).getClass());
        assertEquals(main.getString(R.string.dashboard), main.getActionBar().getTitle().toString());
        TextView kernel = main.findViewById(R.id.kernel_information);
        // The kernel text shown must equal the device's proc/version contents after trimming.
        assertEquals(AppDriver.device("proc/version"), kernel.getText().toString().trim());
        // The stand-in device has the LMK fast-run node and a card as mmcblk0 beside sda, the one the SD tweak takes
        SharedPreferences support = AppDriver.prefs("device_support");
        // The LMK flag is polled, and the SD card flag is read once after that wait succeeds.
        assertTrue(AppDriver.waitFor(() -> support.getBoolean("support_lmk_fast_run", false)));
        assertTrue(support.getBoolean("support_sd_card", false));
    }

    @Test
    public void shortcutOpensItsScreenThroughTheSplash() {
        MainActivity main = AppDriver.startMain();
        Intent logs = null;
        // Picks the dynamic shortcut whose intent carries fragment=logs; if none matches, logs
        // stays null.
        for (ShortcutInfo shortcut : main.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("logs".equals(shortcut.getIntent().getStringExtra("fragment"))) {
                logs = shortcut.getIntent();
            }
        }

        assertEquals(LogViewFragment.class, AppDriver.shown(follow(nextAfterSplash(logs))).getClass());
    }

    @Test
    public void firstStartOpensTheIntroAndAnUnrootedDeviceTheNoRootScreen() {
        // With first_start absent, the splash must choose the intro.
        AppDriver.prefs("app_preferences").edit().remove("first_start").commit();
        assertEquals(AppIntroductionActivity.class.getName(), nextAfterSplash(launcherIntent()).getComponent().getClassName());

        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File away = new File(Shell.deviceDir(), "system/xbin/su.away");
        // Renaming su away makes the device look unrooted, and assertTrue stops the test if the
        // rename fails. The finally block puts the file back so later tests still see a rooted
        // device.
        assertTrue(su.renameTo(away));
        try {
            assertEquals(NoRoot.class.getName(), nextAfterSplash(launcherIntent()).getComponent().getClassName());
        } finally {
            away.renameTo(su);
        }
    }
}
