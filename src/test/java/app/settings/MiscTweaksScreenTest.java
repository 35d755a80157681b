/*
 * Drives the misc tweaks screen, reached from the main screen, on a device marked as supporting
 * every display setting. The tests act on the fragment's binding controls and check the results:
 * seeded device files, Settings.Global and Settings.Secure values, the alarms recorded by
 * ShadowAlarmManager, and the "act_scripts" preferences. setUp() runs before each test. It sets
 * the support flags and clears saved choices; the hiding test clears those flags again.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeed.jupryan.receivers.BoostReceiver;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

// The misc tweaks screen, worked through the main screen, on a device with every display setting
@RunWith(RobolectricTestRunner.class)
public class MiscTweaksScreenTest {
    /**
     * Used for the Settings.Global and Settings.Secure reads and writes; set in setUp().
     */
    private ContentResolver resolver;

    private static SharedPreferences scripts() {
        return AppDriver.prefs("act_scripts");
    }

    @Before
    public void setUp() {
        resolver = AppDriver.context().getContentResolver();
        // With all four support flags set, the monochrome and scale rows are shown for every test
        // except the one that clears them.
        AppDriver.prefs("device_support").edit().putBoolean("support_monochrome", true)
                .putBoolean("support_window_animation_scale", true).putBoolean("support_transition_animation_scale", true)
                .putBoolean("support_animator_duration_scale", true).commit();
        scripts().edit().clear().commit();
    }

    private static MiscTweaksFragment open(MainActivity activity) {
        // AppDriver.open returns the current fragment, and the cast gives the tests access to its
        // binding.
        return (MiscTweaksFragment) AppDriver.open(activity, R.string.nav_misc);
    }

    @Test
    public void boostNowFreesMemoryAndReportsIt() throws Exception {
        // drop_caches starts at 0, so a later 3 proves the boost wrote it.
        Files.write(new File(Shell.deviceDir(), "proc/sys/vm/drop_caches").toPath(), "0\n".getBytes());
        MainActivity activity = AppDriver.startMain();
        // The splash makes the log folder on a real start
        new File(KernelPaths.mainLogPath).getParentFile().mkdirs();
        MiscTweaksFragment screen = open(activity);

        // The wait checks exists() first, because read() throws if the log file is still missing.
        AppDriver.click(screen.binding.boostNow);
        File log = new File(KernelPaths.mainLogPath);
        assertTrue(AppDriver.waitFor(() -> log.exists() && read(log).contains("MB available")));
        assertTrue(AppDriver.waitFor(() -> "3".equals(AppDriver.device("proc/sys/vm/drop_caches"))));
    }

    /**
     * Wraps the checked IOException in an unchecked one so read() can be called inside a waitFor
     * lambda.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void boostSchedulerArmsAndCancelsTheAlarm() {
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);
        // The shadow records alarms instead of firing them, so the interval and target intent can
        // be inspected.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // Position 2 is 15 minutes, stored as the int 15 and scheduled as a repeat of 15 × 60 ×
        // 1000 = 900000 ms. The alarm's PendingIntent targets BoostReceiver.
        screen.binding.boostScheduler.setSelection(2);
        AppDriver.settle();
        assertEquals(15, scripts().getInt("Boost_Scheduler", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(BoostReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.boost_scheduler_activated, "15 minutes")));

        // Hours count as minutes times 60
        screen.binding.boostScheduler.setSelection(5);
        AppDriver.settle();
        assertEquals(120, scripts().getInt("Boost_Scheduler", 0));
        assertEquals(120 * 60 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());

        // Position 0 removes the key and cancels the alarm, leaving none scheduled.
        screen.binding.boostScheduler.setSelection(0);
        AppDriver.settle();
        assertFalse(scripts().contains("Boost_Scheduler"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void resolutionSpinnerSetsTheDisplaySize() throws Exception {
        // The property file starts blank, so 1920x1080 can only come from the new choice.
        Files.write(new File(Shell.deviceDir(), "data/property/sys.display-size").toPath(), "\n".getBytes());
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);

        // Position 3 is 1080p. Reopening the screen must show position 3 again, read back from the
        // saved "allow_higher_youtube_resolution".
        screen.binding.allowHigherYoutubeResolution.setSelection(3);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.activate_1080p_resolution)));
        assertTrue(AppDriver.waitFor(() -> "1920x1080".equals(AppDriver.device("data/property/sys.display-size"))));
        assertTrue(AppDriver.waitFor(() -> "1080p".equals(scripts().getString("allow_higher_youtube_resolution", null))));
        assertEquals(3, open(activity).binding.allowHigherYoutubeResolution.getSelectedItemPosition());
    }

    @Test
    public void scaleSpinnersWriteTheGlobalSettingsAndMonochrome() {
        // Every scale starts at 1.0, which the window spinner shows at position 5; monochrome
        // starts off.
        Settings.Global.putString(resolver, "window_animation_scale", "1.0");
        Settings.Global.putString(resolver, "transition_animation_scale", "1.0");
        Settings.Global.putString(resolver, "animator_duration_scale", "1.0");
        Settings.Secure.putInt(resolver, "accessibility_display_daltonizer_enabled", 0);
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);
        assertEquals(5, screen.binding.windowAnimationScale.getSelectedItemPosition());

        // Worked values: window position 3 writes "0.5", transition position 8 writes "2.0", and
        // animator position 0 writes "0".
        screen.binding.windowAnimationScale.setSelection(3);
        AppDriver.settle();
        assertEquals("0.5", Settings.Global.getString(resolver, "window_animation_scale"));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.window_animation_scale_set, "0.5")));
        screen.binding.transitionAnimationScale.setSelection(8);
        screen.binding.animatorDurationScale.setSelection(0);
        AppDriver.settle();
        assertEquals("2.0", Settings.Global.getString(resolver, "transition_animation_scale"));
        assertEquals("0", Settings.Global.getString(resolver, "animator_duration_scale"));

        // Turning monochrome on enables the daltonizer and sets its mode to 0.
        AppDriver.click(screen.binding.monochrome);
        assertEquals(1, Settings.Secure.getInt(resolver, "accessibility_display_daltonizer_enabled", 0));
        assertEquals(0, Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", -1));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.monochrome_activated)));
    }

    // Opening the screen writes no scale, whether the device's value is one of the choices or not
    @Test
    public void openingTheScreenWritesNoScale() {
        // "1.5" matches animator position 7, while "0.8" and "3" aren't expected to be choices.
        // Setting the initial selections must still leave all three device values untouched.
        Settings.Global.putString(resolver, "window_animation_scale", "0.8");
        Settings.Global.putString(resolver, "transition_animation_scale", "3");
        Settings.Global.putString(resolver, "animator_duration_scale", "1.5");
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);
        AppDriver.settle();
        assertEquals(7, screen.binding.animatorDurationScale.getSelectedItemPosition());
        assertEquals("0.8", Settings.Global.getString(resolver, "window_animation_scale"));
        assertEquals("3", Settings.Global.getString(resolver, "transition_animation_scale"));
        assertEquals("1.5", Settings.Global.getString(resolver, "animator_duration_scale"));
    }

    // A device without monochrome or scale support: their containers are gone, and the controls with them
    @Test
    public void withoutSupportTheMonochromeAndScaleControlsAreHidden() {
        // With the flags cleared, the containers are hidden. isShown() is false for every control
        // inside them, while the boost scheduler, which needs no flag, stays visible.
        AppDriver.prefs("device_support").edit().clear().commit();
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);
        View[] hidden = {screen.binding.monochrome, screen.binding.monochromeExplanation,
                screen.binding.windowAnimationScale, screen.binding.windowAnimationScaleExplanation,
                screen.binding.transitionAnimationScale, screen.binding.transitionAnimationScaleExplanation,
                screen.binding.animatorDurationScale, screen.binding.animatorDurationScaleExplanation};
        for (View control : hidden) {
            assertFalse(control.isShown());
        }
        assertTrue(screen.binding.boostScheduler.isShown());
    }

    @Test
    public void explanationsAndLongPressOpenTheirOwnText() {
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);
        AppDriver.click(screen.binding.boostSchedulerExplanation);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.boost_scheduler_explanation)));
        AppDriver.click(screen.binding.monochromeExplanation);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.monochrome_explanation)));
        // A long press on Boost now opens its explanation dialog; settle() lets the dialog appear.
        screen.binding.boostNow.performLongClick();
        AppDriver.settle();
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.boost_now_explanation)));
    }

    // A long press explains the boost and doesn't run it
    @Test
    public void longPressOnBoostOnlyExplains() {
        // click_count starts at 0 so the final check shows the long press didn't increase it.
        AppDriver.prefs("app_preferences").edit().putInt("click_count", 0).commit();
        MainActivity activity = AppDriver.startMain();
        MiscTweaksFragment screen = open(activity);
        BatteryScreenTest.longPress(screen.binding.boostNow);
        assertTrue(AppDriver.showing(activity, activity.getString(R.string.boost_now_explanation)));
        assertEquals(0, AppDriver.prefs("app_preferences").getInt("click_count", 0));
    }
}
