/*
 * Decides which screen follows the splash and records which optional features the device has. When
 * the icon's fade-in ends, an IO coroutine in the activity's scope runs a root check. Only with
 * root does it run every probe in a single shell call and save one boolean per feature into
 * deviceSupportPrefs. It then posts back to the UI thread to open the no-root screen, the
 * introduction or the main screen, and finishes the splash. The preference writes are queued
 * before the next screen is started, so that screen reads the fresh values.
 */
package ui.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.animation.Animation;

import com.brarenor.lspeed.jupryan.activities.AppIntroductionActivity;
import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeed.jupryan.activities.NoRoot;
import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity;

import java.util.Arrays;
import java.util.List;

import app.scripts.KernelPaths;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

// When the splash icon has faded in: checks root, records what the device supports and opens the
// next screen
public final class SplashAnimationListener implements Animation.AnimationListener {
    // Each device_support key with the shell test that prints it when the device has the feature
    private static final String[][] PROBES = {
            // The card the SD tweak itself takes: mmcblk0 beside sda, else mmcblk1 where there is no sda
            {"support_sd_card", "if [ -e " + KernelPaths.sdaPath + " ]; then [ -e " + KernelPaths.mmcblk0Dir
                    + " ]; else [ -e " + KernelPaths.mmcblk1Dir + " ]; fi"},
            {"support_system_battery_saver", "[ -n \"$(settings get global low_power_trigger_level)\" ]"},
            {"support_doze", "case \"$(dumpsys deviceidle)\" in *mState*) true ;; *) false ;; esac"},
            {"support_monochrome", "[ -n \"$(settings get secure accessibility_display_daltonizer_enabled)\" ]"},
            {"support_window_animation_scale", "[ -n \"$(settings get global window_animation_scale)\" ]"},
            {"support_transition_animation_scale", "[ -n \"$(settings get global transition_animation_scale)\" ]"},
            {"support_animator_duration_scale", "[ -n \"$(settings get global animator_duration_scale)\" ]"},
            {"support_mp_decision", "[ -n \"$(getprop init.svc.mpdecision)\" ]"},
            {"support_multicore_power_save", "[ -e " + KernelPaths.schedMcPowerPath + " ]"},
            {"support_lmk_fast_run", "[ -e " + KernelPaths.lmkFastRunPath + " ]"},
            {"support_low_RAM_flag", "[ -n \"$(getprop ro.config.low_ram)\" ]"},
    };

    /**
     * Supplies the coroutine scope, the shell, both preference stores and the launching intent
     * that the steps below use.
     */
    public final SplashScreenActivity activity;

    public SplashAnimationListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The shell runs off the main thread; the next screen opens on it
        BuildersKt.launch(activity.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            // Root counts as present only when the output contains the echoed word, so an empty or
            // failed result takes the no-root path.
            boolean rooted = activity.shell.execCommand("echo rooted", false, true).contains("rooted");
            if (rooted) {
                // Without root nothing is probed, and any answers saved on an earlier start stay
                // as they were.
                recordDeviceSupport();
            }
            // Runs after recordDeviceSupport has returned, with the root result captured from this
            // coroutine.
            activity.runOnUiThread(() -> openNextScreen(rooted));
            // The coroutine block must hand back Unit to satisfy the Kotlin builder.
            return Unit.INSTANCE;
        });
    }

    // Asks the device for every feature in one root shell and saves the answers
    private void recordDeviceSupport() {
        String[] commands = new String[PROBES.length];
        for (int i = 0; i < PROBES.length; i++) {
            // Each probe becomes, for example, "[ -e <lmkFastRunPath> ] && echo
            // support_lmk_fast_run", so the key is printed only when the test exits with success
            // and is absent from the output otherwise.
            commands[i] = PROBES[i][1] + " && echo " + PROBES[i][0];
        }
        // A key counts as supported only when a whole output line equals it; empty output splits
        // into one empty string and so marks every feature false.
        List<String> supported = Arrays.asList(activity.shell.execCommands(commands, true).split("\n"));
        SharedPreferences.Editor editor = activity.deviceSupportPrefs.edit();
        for (String[] probe : PROBES) {
            // Every key is written, false as well as true, so a feature the device has lost is
            // overwritten rather than left true.
            editor.putBoolean(probe[0], supported.contains(probe[0]));
        }
        // Window.setNavigationBarColor exists from Lollipop on
        editor.putBoolean("support_navbar_coloring", Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private void openNextScreen(boolean rooted) {
        // The shell can finish after the user has left the splash; starting a screen from a dying
        // activity is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Intent next;
        if (!rooted) {
            next = new Intent(activity, NoRoot.class);
        } else if (activity.appPrefs.getBoolean("first_start", true)) {
            next = new Intent(activity, AppIntroductionActivity.class);
        } else {
            // A shortcut or notification names the screen to open in the "fragment" extra
            next = new Intent(activity, MainActivity.class);
            // When the launching intent has no such extra, null is passed on unchanged.
            next.putExtra("fragment", activity.getIntent().getStringExtra("fragment"));
        }
        activity.startActivity(next);
        // Finishing the splash keeps Back from returning to it.
        activity.finish();
    }
}
