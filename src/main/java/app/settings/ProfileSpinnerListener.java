/*
 * Applies one of four preset profiles picked by spinner position 0 to 3. A branch runs only when
 * the stored "Profile" string differs from the profile that position stands for. It then clears
 * the whole script preference file, cancels the ZalleTro, BoostReceiver and FstrimReceiver alarms,
 * and stops DozeService, so nothing from the previous profile survives. Position 0 stops there and
 * may show a snackbar. Positions 1 to 3 pass a table of settings to executeScripts and schedule
 * the ZalleTro alarm again. Each branch that runs ends with incrementClickCount.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeed.jupryan.receivers.BoostReceiver;
import com.brarenor.lspeed.jupryan.receivers.FstrimReceiver;
import com.brarenor.lspeed.jupryan.services.DozeService;
import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import zalletro.ZalleTro;

public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfilesFragment fragment;

    public ProfileSpinnerListener(ProfilesFragment profilesFragment) {
        this.fragment = profilesFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 resets everything. "Profile" defaults to "Disabled", so an empty preference
        // file already counts as this profile and selecting it does nothing. A null preference
        // file yields null, which differs from "Disabled", so the reset still runs.
        if (position == 0) {
            ProfilesFragment profilesFragment = this.fragment;
            SharedPreferences currentPrefs = profilesFragment.scriptPrefs;
            if (!Objects.equals(currentPrefs == null ? null : currentPrefs.getString("Profile", "Disabled"), "Disabled")) {
                Context context = profilesFragment.hostActivity;
                Objects.requireNonNull(context);
                SharedPreferences clearPrefs = profilesFragment.scriptPrefs;
                SharedPreferences.Editor edit;
                SharedPreferences.Editor editClear;
                // clear() drops every key in this file, including "fstrim_scheduler" and
                // "governor_tuner_time", not only the profile keys.
                if (!(clearPrefs == null || (edit = clearPrefs.edit()) == null || (editClear = edit.clear()) == null)) {
                    editClear.apply();
                }
                // Alarms and the service are stopped whatever profile was active before, because
                // the code does not track which ones the old profile started.
                profilesFragment.systemTweaker.cancelAlarm(ZalleTro.class, context);
                profilesFragment.systemTweaker.cancelAlarm(BoostReceiver.class, context);
                profilesFragment.systemTweaker.cancelAlarm(FstrimReceiver.class, context);
                context.stopService(new Intent(context, DozeService.class));
                SharedPreferences appPrefs = profilesFragment.appPrefs;
                Objects.requireNonNull(appPrefs);
                // "show_toast" is read from appPrefs, a different file from the one just cleared,
                // so the user's choice survives the reset. It defaults to true.
                if (appPrefs.getBoolean("show_toast", true)) {
                    View fragmentView = profilesFragment.getView();
                    Objects.requireNonNull(fragmentView);
                    Snackbar.make(fragmentView, profilesFragment.getString(R.string.profile_default), Snackbar.LENGTH_SHORT).show();
                }
                profilesFragment.incrementClickCount();
                return;
            }
        }
        // Position 1 is the battery profile. Its guard compares against "Battery", so picking it
        // again while it is active skips the clear and the script run.
        if (position == 1) {
            ProfilesFragment profilesFragment = this.fragment;
            SharedPreferences currentPrefs = profilesFragment.scriptPrefs;
            if (!Objects.equals(currentPrefs == null ? null : currentPrefs.getString("Profile", "Disabled"), "Battery")) {
                Context context = profilesFragment.hostActivity;
                Objects.requireNonNull(context);
                SharedPreferences clearPrefs = profilesFragment.scriptPrefs;
                SharedPreferences.Editor edit;
                SharedPreferences.Editor editClear;
                // Clearing before executeScripts gives the new profile a blank file. Reversing the
                // order would wipe the values the scripts are handed.
                if (!(clearPrefs == null || (edit = clearPrefs.edit()) == null || (editClear = edit.clear()) == null)) {
                    editClear.apply();
                }
                profilesFragment.systemTweaker.cancelAlarm(ZalleTro.class, context);
                profilesFragment.systemTweaker.cancelAlarm(BoostReceiver.class, context);
                profilesFragment.systemTweaker.cancelAlarm(FstrimReceiver.class, context);
                context.stopService(new Intent(context, DozeService.class));
                // Each row starts with a boolean. The first row is false and has only three
                // elements; it pairs "Profile" with "Battery", the value the guard above compares
                // against. Every other row is true and carries a key, a value and a fourth name.
                // This profile uses swappiness 10, the battery variants of the governor, CPU, IO
                // and virtual memory settings, and RAM_Manager "Balanced".
                profilesFragment.executeScripts(profilesFragment.getString(R.string.profile_battery), new Object[][]{new Object[]{false, "Profile", "Battery"}, new Object[]{true, "improve_battery", "enabled", "improve_battery"}, new Object[]{true, "governor_tuner", "battery", "governor_tuner_battery"}, new Object[]{true, "cpu_optimizer", "battery", "cpu_optimizer_battery"}, new Object[]{true, "Scheduler_Tuner", "Enabled", "Scheduler_Tuner"}, new Object[]{true, "io_blocks_optimization", "power_saving", "io_blocks_optimization_power_saving"}, new Object[]{true, "disable_io_stats", "disabled", "disable_io_stats"}, new Object[]{true, "Net_Tweaks_RIL", "Enabled", "Net_Tweaks_RIL"}, new Object[]{true, "Net_TCP_Tweaks", "Enabled", "Net_TCP_Tweaks"}, new Object[]{true, "Net_Speed_Plus", "Enabled", "Net_Speed_Plus"}, new Object[]{true, "Net_Buffers", "Big", "Net_Buffers_Big"}, new Object[]{true, "kernel_panic", "disabled", "kernel_panic_disabled"}, new Object[]{true, "swappiness_tendency", "10", "swappiness_tendency_10"}, new Object[]{true, "virtual_memory_tweaks", "battery", "virtual_memory_tweaks_battery"}, new Object[]{true, "RAM_Manager", "Balanced", "RAM_Manager_Balanced"}, new Object[]{true, "Heap_Optimization", "Enabled", "Heap_Optimization"}, new Object[]{true, "disable_multitasking_limitations", "enabled", "disable_multitasking_limitations"}});
                SharedPreferences schedulePrefs = profilesFragment.scriptPrefs;
                if (schedulePrefs != null) {
                    // The clear above removed "governor_tuner_time". The default of 3 therefore
                    // applies unless the key was written again after the clear.
                    profilesFragment.systemTweaker.scheduleAlarm(ZalleTro.class, context, schedulePrefs.getInt("governor_tuner_time", 3));
                }
                profilesFragment.incrementClickCount();
                return;
            }
        }
        // Position 2 is the balanced profile. It follows the same steps as position 1 with a
        // different table.
        if (position == 2) {
            ProfilesFragment profilesFragment = this.fragment;
            SharedPreferences currentPrefs = profilesFragment.scriptPrefs;
            if (!Objects.equals(currentPrefs == null ? null : currentPrefs.getString("Profile", "Disabled"), "Balanced")) {
                Context context = profilesFragment.hostActivity;
                Objects.requireNonNull(context);
                SharedPreferences clearPrefs = profilesFragment.scriptPrefs;
                SharedPreferences.Editor edit;
                SharedPreferences.Editor editClear;
                if (!(clearPrefs == null || (edit = clearPrefs.edit()) == null || (editClear = edit.clear()) == null)) {
                    editClear.apply();
                }
                profilesFragment.systemTweaker.cancelAlarm(ZalleTro.class, context);
                profilesFragment.systemTweaker.cancelAlarm(BoostReceiver.class, context);
                profilesFragment.systemTweaker.cancelAlarm(FstrimReceiver.class, context);
                context.stopService(new Intent(context, DozeService.class));
                // The table differs from the battery one only in the governor, CPU, IO-block and
                // virtual-memory values ("balanced") and in swappiness 25. The network,
                // kernel-panic, heap and multitasking rows are the same in all three tables.
                profilesFragment.executeScripts(profilesFragment.getString(R.string.profile_balanced), new Object[][]{new Object[]{false, "Profile", "Balanced"}, new Object[]{true, "improve_battery", "enabled", "improve_battery"}, new Object[]{true, "governor_tuner", "balanced", "governor_tuner_balanced"}, new Object[]{true, "cpu_optimizer", "balanced", "cpu_optimizer_balanced"}, new Object[]{true, "Scheduler_Tuner", "Enabled", "Scheduler_Tuner"}, new Object[]{true, "io_blocks_optimization", "balanced", "io_blocks_optimization_balanced"}, new Object[]{true, "disable_io_stats", "disabled", "disable_io_stats"}, new Object[]{true, "Net_Tweaks_RIL", "Enabled", "Net_Tweaks_RIL"}, new Object[]{true, "Net_TCP_Tweaks", "Enabled", "Net_TCP_Tweaks"}, new Object[]{true, "Net_Speed_Plus", "Enabled", "Net_Speed_Plus"}, new Object[]{true, "Net_Buffers", "Big", "Net_Buffers_Big"}, new Object[]{true, "kernel_panic", "disabled", "kernel_panic_disabled"}, new Object[]{true, "swappiness_tendency", "25", "swappiness_tendency_25"}, new Object[]{true, "virtual_memory_tweaks", "balanced", "virtual_memory_tweaks_balanced"}, new Object[]{true, "RAM_Manager", "Balanced", "RAM_Manager_Balanced"}, new Object[]{true, "Heap_Optimization", "Enabled", "Heap_Optimization"}, new Object[]{true, "disable_multitasking_limitations", "enabled", "disable_multitasking_limitations"}});
                SharedPreferences schedulePrefs = profilesFragment.scriptPrefs;
                if (schedulePrefs != null) {
                    // The ZalleTro alarm is scheduled after executeScripts, so the interval is
                    // read after the scripts have run. The value is 3 if the key is still absent.
                    profilesFragment.systemTweaker.scheduleAlarm(ZalleTro.class, context, schedulePrefs.getInt("governor_tuner_time", 3));
                }
                profilesFragment.incrementClickCount();
                return;
            }
        }
        // Position 3 is the performance profile. It is the last branch and needs no return,
        // because nothing follows it.
        if (position == 3) {
            ProfilesFragment profilesFragment = this.fragment;
            SharedPreferences currentPrefs = profilesFragment.scriptPrefs;
            if (!Objects.equals(currentPrefs == null ? null : currentPrefs.getString("Profile", "Disabled"), "Performance")) {
                Context context = profilesFragment.hostActivity;
                Objects.requireNonNull(context);
                SharedPreferences clearPrefs = profilesFragment.scriptPrefs;
                SharedPreferences.Editor edit;
                SharedPreferences.Editor editClear;
                if (!(clearPrefs == null || (edit = clearPrefs.edit()) == null || (editClear = edit.clear()) == null)) {
                    editClear.apply();
                }
                profilesFragment.systemTweaker.cancelAlarm(ZalleTro.class, context);
                profilesFragment.systemTweaker.cancelAlarm(BoostReceiver.class, context);
                profilesFragment.systemTweaker.cancelAlarm(FstrimReceiver.class, context);
                context.stopService(new Intent(context, DozeService.class));
                // Performance sets swappiness to 1 and RAM_Manager to "Gaming", unlike the other
                // two profiles, and uses the "performance" variants of the governor, CPU, IO-block
                // and virtual-memory settings.
                profilesFragment.executeScripts(profilesFragment.getString(R.string.profile_performance), new Object[][]{new Object[]{false, "Profile", "Performance"}, new Object[]{true, "improve_battery", "enabled", "improve_battery"}, new Object[]{true, "governor_tuner", "performance", "governor_tuner_performance"}, new Object[]{true, "cpu_optimizer", "performance", "cpu_optimizer_performance"}, new Object[]{true, "Scheduler_Tuner", "Enabled", "Scheduler_Tuner"}, new Object[]{true, "io_blocks_optimization", "performance", "io_blocks_optimization_performance"}, new Object[]{true, "disable_io_stats", "disabled", "disable_io_stats"}, new Object[]{true, "Net_Tweaks_RIL", "Enabled", "Net_Tweaks_RIL"}, new Object[]{true, "Net_TCP_Tweaks", "Enabled", "Net_TCP_Tweaks"}, new Object[]{true, "Net_Speed_Plus", "Enabled", "Net_Speed_Plus"}, new Object[]{true, "Net_Buffers", "Big", "Net_Buffers_Big"}, new Object[]{true, "kernel_panic", "disabled", "kernel_panic_disabled"}, new Object[]{true, "swappiness_tendency", "1", "swappiness_tendency_1"}, new Object[]{true, "virtual_memory_tweaks", "performance", "virtual_memory_tweaks_performance"}, new Object[]{true, "RAM_Manager", "Gaming", "RAM_Manager_Gaming"}, new Object[]{true, "Heap_Optimization", "Enabled", "Heap_Optimization"}, new Object[]{true, "disable_multitasking_limitations", "enabled", "disable_multitasking_limitations"}});
                SharedPreferences schedulePrefs = profilesFragment.scriptPrefs;
                if (schedulePrefs != null) {
                    profilesFragment.systemTweaker.scheduleAlarm(ZalleTro.class, context, schedulePrefs.getInt("governor_tuner_time", 3));
                }
                // This runs only when the profile actually changed. Selecting the active profile
                // again is not counted.
                profilesFragment.incrementClickCount();
            }
        }
    }

    /**
     * Nothing is applied when the selection is cleared; the current profile and its alarms stay as
     * they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
