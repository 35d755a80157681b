/*
 * Turns a spinner selection into an fstrim alarm interval in minutes and keeps it under
 * "fstrim_scheduler" in the fragment's script preferences. The label has the disabled entry
 * replaced by "0" and every non-digit stripped, and the number left is scaled by 60 when it lies
 * in 2 to 24. A nonzero value that differs from the stored one cancels the old FstrimReceiver
 * alarm, stores the value, schedules again from what was stored, logs the label and shows a
 * snackbar. Zero removes the key and cancels the alarm. Both paths do nothing when the stored
 * value already matches, so selecting the current entry again has no effect.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeed.jupryan.receivers.FstrimReceiver;
import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;
import java.util.regex.Pattern;

import app.scripts.DialogHelper;
import app.scripts.KernelPaths;
import app.databinding.FstrimBinding;
import device.settings.shell.SystemTweaker;

public final class FstrimSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FstrimFragment fragment;

    public FstrimSpinnerListener(FstrimFragment fstrimFragment) {
        this.fragment = fstrimFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        FstrimFragment fstrimFragment = this.fragment;
        FstrimBinding binding = fstrimFragment.binding;
        Objects.requireNonNull(binding);
        String disabledEntry = fstrimFragment.getString(R.string.array_entries_disabled);
        String regex = "[^0-9]";
        // The "disabled" entry is mapped to 0 before the digits are extracted
        String selectedItem = binding.fstrimScheduler.getItemAtPosition(position).toString().replace(disabledEntry, "0");
        Pattern pattern = Pattern.compile(regex);
        String digits = pattern.matcher(selectedItem).replaceAll("");
        // A label with no digits leaves an empty string, and parseInt rejects it with
        // NumberFormatException. All digits in the label are joined, so "1 h 30" would give 130.
        int minutes = Integer.parseInt(digits);
        boolean inHourRange = false;
        // Numbers from 2 to 24 are taken as hours: "12" gives 12 * 60 = 720 minutes. 1, 0 and 30
        // or more are kept as minutes.
        if (2 <= minutes && minutes < 25) {
            inHourRange = true;
        }
        if (inHourRange) {
            minutes *= 60;
        }
        Log.v("current", String.valueOf(minutes));
        // Only one of the two blocks below can run, because minutes is either zero or not.
        if (minutes != 0) {
            SharedPreferences currentPrefs = fstrimFragment.scriptPrefs;
            // A null preference file counts as different, so the alarm is still cancelled and
            // scheduled again even though nothing can be stored.
            if (!(currentPrefs != null && currentPrefs.getInt("fstrim_scheduler", 0) == minutes)) {
                // The old alarm is cancelled before the new interval is stored and scheduled, so
                // only one FstrimReceiver alarm stays active.
                fstrimFragment.systemTweaker.cancelAlarm(FstrimReceiver.class, Objects.requireNonNull(fstrimFragment.hostActivity));
                SharedPreferences editPrefs = fstrimFragment.scriptPrefs;
                SharedPreferences.Editor editor;
                SharedPreferences.Editor updated;
                if (!(editPrefs == null || (editor = editPrefs.edit()) == null || (updated = editor.putInt("fstrim_scheduler", minutes)) == null)) {
                    updated.apply();
                }
                FstrimFragment.logSchedulerChange("fstrim_scheduler");
                SharedPreferences schedulePrefs = fstrimFragment.scriptPrefs;
                if (schedulePrefs != null) {
                    // The interval is read back from the preferences instead of using minutes
                    // directly. apply() updates the in-memory values at once, so this normally
                    // equals minutes.
                    int interval = schedulePrefs.getInt("fstrim_scheduler", 0);
                    fstrimFragment.systemTweaker.scheduleAlarm(FstrimReceiver.class, Objects.requireNonNull(fstrimFragment.hostActivity), interval);
                }
                SystemTweaker tweaker = fstrimFragment.systemTweaker;
                String mainLogPath = KernelPaths.mainLogPath;
                Objects.requireNonNull(mainLogPath);
                FstrimBinding itemBinding = fstrimFragment.binding;
                Objects.requireNonNull(itemBinding);
                // The log records the spinner label as shown, for example "12 hours", not the
                // computed minute count.
                tweaker.appendToFile(mainLogPath, "FStrim schedule every " + itemBinding.fstrimScheduler.getItemAtPosition(position), true, true, false);
                Snackbar.make(fstrimFragment.requireView(), fstrimFragment.getString(R.string.fstrim_scheduler_activated, new Object[]{itemBinding.fstrimScheduler.getItemAtPosition(position).toString()}), Snackbar.LENGTH_SHORT).show();
                Activity dialogActivity = fstrimFragment.hostActivity;
                Objects.requireNonNull(dialogActivity);
                DialogHelper.onActionDone(dialogActivity);
            }
        }
        if (minutes == 0) {
            SharedPreferences currentPrefs = fstrimFragment.scriptPrefs;
            // When the key is missing, getInt returns its default of 0. That equals minutes, so
            // choosing the disabled entry while nothing is scheduled skips this block, including
            // the snackbar.
            if (!(currentPrefs != null && currentPrefs.getInt("fstrim_scheduler", 0) == minutes)) {
                SharedPreferences editPrefs = fstrimFragment.scriptPrefs;
                SharedPreferences.Editor editor;
                SharedPreferences.Editor updated;
                // The key is removed instead of being set to 0. Later reads still get 0 from the
                // default.
                if (!(editPrefs == null || (editor = editPrefs.edit()) == null || (updated = editor.remove("fstrim_scheduler")) == null)) {
                    updated.apply();
                }
                fstrimFragment.systemTweaker.cancelAlarm(FstrimReceiver.class, Objects.requireNonNull(fstrimFragment.hostActivity));
                Snackbar.make(fstrimFragment.requireView(), fstrimFragment.getString(R.string.fstrim_scheduler_deactivated), Snackbar.LENGTH_SHORT).show();
                Activity dialogActivity = fstrimFragment.hostActivity;
                Objects.requireNonNull(dialogActivity);
                DialogHelper.onActionDone(dialogActivity);
            }
        }
    }

    /**
     * No selection needs no action; the last stored schedule stays in force.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
