/*
 * Switches the device tuning profile when the user picks an entry in the intro's profile spinner,
 * with positions 0 to 3 standing for Disabled, Battery, Balanced and Performance. A selection that
 * matches the stored Profile value is ignored. Otherwise the listener wipes the host fragment's
 * script preferences, cancels three alarms and stops the doze service. For any profile but
 * Disabled it then runs that profile's table of settings through the host and reschedules the
 * ZalleTro alarm. All state lives in the host fragment's fields, which the listener reads
 * directly.
 */
package tweak.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.brarenor.lspeed.jupryan.receivers.BoostReceiver;
import com.brarenor.lspeed.jupryan.receivers.FstrimReceiver;
import com.brarenor.lspeed.jupryan.services.DozeService;

import zalletro.ZalleTro;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Source of scriptPrefs, hostActivity and systemTweaker, which are read at selection time
     * rather than copied, so later changes on the fragment are seen.
     */
    public final IntroThirdFragment host;

    public ProfileSelectedListener(IntroThirdFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
        final SharedPreferences scriptPrefs = host.scriptPrefs;
        // With no preferences, current is null, which equals none of the four names, so any
        // position from 0 to 3 passes the check below.
        final String current = scriptPrefs == null ? null : scriptPrefs.getString("Profile", "Disabled");

        // Only act when the selected profile differs from the stored one.
        if (!(pos == 0 && !Intrinsics.areEqual(current, "Disabled") ||
                pos == 1 && !Intrinsics.areEqual(current, "Battery") ||
                pos == 2 && !Intrinsics.areEqual(current, "Balanced") ||
                pos == 3 && !Intrinsics.areEqual(current, "Performance"))) {
            // Example: stored "Battery" and pos 1 ends here with no change. Pos 4 or higher
            // matches no clause and also ends here.
            return;
        }

        // clear removes every key in these preferences, not only Profile. apply updates the
        // in-memory copy at once and writes to disk in the background.
        if (host.scriptPrefs != null) {
            SharedPreferences.Editor editor = host.scriptPrefs.edit();
            if (editor != null) {
                SharedPreferences.Editor cleared = editor.clear();
                if (cleared != null) {
                    cleared.apply();
                }
            }
        }
        // Throws NullPointerException if the activity is null, so the calls below can use it
        // without their own check.
        final Activity activity = host.hostActivity;
        Intrinsics.checkNotNull(activity);
        // Cancels the alarms for all three classes and stops the doze service before any new
        // profile runs. Choosing Disabled therefore leaves none of them active.
        host.systemTweaker.cancelAlarm(ZalleTro.class, activity);
        host.systemTweaker.cancelAlarm(BoostReceiver.class, activity);
        host.systemTweaker.cancelAlarm(FstrimReceiver.class, activity);
        if (host.hostActivity != null) {
            host.hostActivity.stopService(new Intent(activity, DozeService.class));
        }

        // "Disabled" only resets the previous profile.
        if (pos == 0) {
            return;
        }

        // Each row is a boolean followed by strings. The first row, flagged false, holds the
        // Profile key and the profile name. Each later row, flagged true, holds a key, a value and
        // a third string. That string joins key and value (governor_tuner plus battery gives
        // governor_tuner_battery) or just repeats the key for Enabled-style rows such as
        // Scheduler_Tuner.
        final Object[][] scripts;
        if (pos == 1) {
            scripts = new Object[][]{{false, "Profile", "Battery"},
                    {true, "improve_battery", "enabled", "improve_battery"},
                    {true, "governor_tuner", "battery",
                            "governor_tuner_battery"},
                    {true, "cpu_optimizer", "battery",
                            "cpu_optimizer_battery"},
                    {true, "Scheduler_Tuner", "Enabled",
                            "Scheduler_Tuner"},
                    {true, "io_blocks_optimization",
                            "power_saving",
                            "io_blocks_optimization_power_saving"},
                    {true, "disable_io_stats", "disabled",
                            "disable_io_stats"},
                    {true, "Net_Tweaks_RIL", "Enabled",
                            "Net_Tweaks_RIL"},
                    {true, "Net_TCP_Tweaks", "Enabled",
                            "Net_TCP_Tweaks"},
                    {true, "Net_Speed_Plus", "Enabled",
                            "Net_Speed_Plus"},
                    {true, "Net_Buffers", "Big", "Net_Buffers_Big"},
                    {true, "kernel_panic", "disabled",
                            "kernel_panic_disabled"},
                    {true, "swappiness_tendency", "10",
                            "swappiness_tendency_10"},
                    {true, "virtual_memory_tweaks",
                            "battery",
                            "virtual_memory_tweaks_battery"},
                    {true, "RAM_Manager", "Balanced",
                            "RAM_Manager_Balanced"},
                    {true, "Heap_Optimization", "Enabled",
                            "Heap_Optimization"},
                    {true, "disable_multitasking_limitations", "enabled",
                            "disable_multitasking_limitations"}};
        } else if (pos == 2) {
            // Balanced differs from Battery only in the governor, CPU, I/O and virtual memory
            // modes and in a swappiness of 25 instead of 10.
            scripts = new Object[][]{{false, "Profile", "Balanced"},
                    {true, "improve_battery", "enabled", "improve_battery"},
                    {true, "governor_tuner", "balanced",
                            "governor_tuner_balanced"},
                    {true, "cpu_optimizer", "balanced",
                            "cpu_optimizer_balanced"},
                    {true, "Scheduler_Tuner", "Enabled",
                            "Scheduler_Tuner"},
                    {true, "io_blocks_optimization",
                            "balanced",
                            "io_blocks_optimization_balanced"},
                    {true, "disable_io_stats", "disabled",
                            "disable_io_stats"},
                    {true, "Net_Tweaks_RIL", "Enabled",
                            "Net_Tweaks_RIL"},
                    {true, "Net_TCP_Tweaks", "Enabled",
                            "Net_TCP_Tweaks"},
                    {true, "Net_Speed_Plus", "Enabled",
                            "Net_Speed_Plus"},
                    {true, "Net_Buffers", "Big", "Net_Buffers_Big"},
                    {true, "kernel_panic", "disabled",
                            "kernel_panic_disabled"},
                    {true, "swappiness_tendency", "25",
                            "swappiness_tendency_25"},
                    {true, "virtual_memory_tweaks",
                            "balanced",
                            "virtual_memory_tweaks_balanced"},
                    {true, "RAM_Manager", "Balanced",
                            "RAM_Manager_Balanced"},
                    {true, "Heap_Optimization", "Enabled",
                            "Heap_Optimization"},
                    {true, "disable_multitasking_limitations", "enabled",
                            "disable_multitasking_limitations"}};
        } else {
            // Only pos 3 reaches this branch, since pos 0 returned above and the early check
            // turned back any other value. Performance uses swappiness 1 and the Gaming RAM
            // manager.
            scripts = new Object[][]{{false, "Profile", "Performance"},
                    {true, "improve_battery", "enabled", "improve_battery"},
                    {true, "governor_tuner", "performance",
                            "governor_tuner_performance"},
                    {true, "cpu_optimizer", "performance",
                            "cpu_optimizer_performance"},
                    {true, "Scheduler_Tuner", "Enabled",
                            "Scheduler_Tuner"},
                    {true, "io_blocks_optimization",
                            "performance",
                            "io_blocks_optimization_performance"},
                    {true, "disable_io_stats", "disabled",
                            "disable_io_stats"},
                    {true, "Net_Tweaks_RIL", "Enabled",
                            "Net_Tweaks_RIL"},
                    {true, "Net_TCP_Tweaks", "Enabled",
                            "Net_TCP_Tweaks"},
                    {true, "Net_Speed_Plus", "Enabled",
                            "Net_Speed_Plus"},
                    {true, "Net_Buffers", "Big", "Net_Buffers_Big"},
                    {true, "kernel_panic", "disabled",
                            "kernel_panic_disabled"},
                    {true, "swappiness_tendency", "1",
                            "swappiness_tendency_1"},
                    {true, "virtual_memory_tweaks",
                            "performance",
                            "virtual_memory_tweaks_performance"},
                    {true, "RAM_Manager", "Gaming", "RAM_Manager_Gaming"},
                    {true, "Heap_Optimization", "Enabled",
                            "Heap_Optimization"},
                    {true, "disable_multitasking_limitations", "enabled",
                            "disable_multitasking_limitations"}};
        }

        // Runs after the reset above, so the new profile starts from cleared preferences and
        // cancelled alarms.
        host.executeScripts(null, scripts);

        final SharedPreferences prefs = host.scriptPrefs;
        if (prefs != null) {
            // Falls back to 3 when the key is absent, which is the case after the clear unless it
            // was stored again since. The alarm is then scheduled with 3.
            int interval = prefs.getInt("governor_tuner_time", 3);
            host.systemTweaker.scheduleAlarm(ZalleTro.class, activity, interval);
        }
        // Called even when the preferences are null and no alarm was rescheduled.
        host.applyNamedTweak("governor_tuner_time");
    }

    /**
     * Clearing the selection changes nothing; only an explicit pick switches profiles.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
