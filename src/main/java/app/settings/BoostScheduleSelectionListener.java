/*
 * Reacts to a choice in the boost scheduler spinner by turning the chosen entry's text into an
 * interval number, or 0 for the disabled entry. A nonzero interval that differs from the one in
 * scriptPrefs is saved. Any existing BoostReceiver alarm is then cancelled, the Boost_Scheduler
 * tweak is run, a new alarm is scheduled from the saved value, and the choice is logged. A zero
 * choice removes the saved key and cancels the alarm. Both paths may show a Snackbar when the
 * show_toast preference is on, and both count a click on the fragment.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.scripts.KernelPaths;
import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeed.jupryan.receivers.BoostReceiver;
import com.brarenor.lspeedv2.jupryao.R;
import device.settings.shell.SystemTweaker;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import bindings.MiscTweaksBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BoostScheduleSelectionListener implements AdapterView.OnItemSelectedListener {

    public final MiscTweaksFragment fragment;

    public BoostScheduleSelectionListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The fragment's binding must still be set when the spinner fires; checkNotNull throws a
        // NullPointerException if it is gone.
        MiscTweaksBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        String item = binding.boostScheduler.getItemAtPosition(position).toString();
        String disabledEntry = this.fragment.getString(R.string.array_entries_disabled);
        Intrinsics.checkNotNullExpressionValue(disabledEntry, "getString(R.string.array_entries_disabled)");
        // Turns the disabled entry's text into "0" so that it parses to zero; the match is
        // case-sensitive.
        String replaced = StringsKt.replace(item, disabledEntry, "0", false);
        Intrinsics.checkNotNullParameter("[^0-9]", "pattern");
        Pattern pattern = Pattern.compile("[^0-9]");
        Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(pattern, "nativePattern");
        Intrinsics.checkNotNullParameter(replaced, "input");
        Intrinsics.checkNotNullParameter("", "replacement");
        // Strips every non-digit, so an entry reading "15" followed by unit text yields "15".
        // Every entry must hold a digit or the disabled text, or the string ends up empty and
        // parseInt throws a NumberFormatException.
        String digits = pattern.matcher(replaced).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        int interval = Integer.parseInt(digits);
        // Entries after index 4 are scaled by 60: an entry at position 5 whose digits are 2 gives
        // 120, while an entry at position 3 whose digits are 30 stays 30.
        if (position > 4) {
            interval *= 60;
        }
        Log.v("current", interval + "");
        // The nonzero path runs only when the stored value differs or scriptPrefs is null.
        // Re-selecting the saved interval skips it and returns at the check further down without
        // any effect.
        if (interval != 0) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            if (!(scriptPrefs != null && scriptPrefs.getInt("Boost_Scheduler", 0) == interval)) {
                SharedPreferences prefsToEdit = this.fragment.scriptPrefs;
                SharedPreferences.Editor editor = prefsToEdit == null ? null : prefsToEdit.edit();
                if (editor != null) {
                    editor.putInt("Boost_Scheduler", interval);
                    editor.apply();
                }
                // The alarm set for the previous interval is cancelled before the new one is
                // scheduled below.
                Activity cancelActivity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(cancelActivity);
                this.fragment.systemTweaker.cancelAlarm(BoostReceiver.class, cancelActivity);
                MiscTweaksFragment.runTweak("Boost_Scheduler");
                // The interval is read back from scriptPrefs instead of using interval directly.
                // Since apply() updates the in-memory values at once, this reads the number just
                // written. If scriptPrefs is null, no alarm is scheduled.
                SharedPreferences savedPrefs = this.fragment.scriptPrefs;
                if (savedPrefs != null) {
                    int savedInterval = savedPrefs.getInt("Boost_Scheduler", 0);
                    MiscTweaksFragment miscTweaksFragment = this.fragment;
                    SystemTweaker systemTweaker = miscTweaksFragment.systemTweaker;
                    Activity activity = miscTweaksFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    systemTweaker.scheduleAlarm(BoostReceiver.class, activity, savedInterval);
                }
                SystemTweaker systemTweaker = this.fragment.systemTweaker;
                String logPath = KernelPaths.mainLogPath;
                Intrinsics.checkNotNull(logPath);
                MiscTweaksBinding logBinding = this.fragment.binding;
                Intrinsics.checkNotNull(logBinding);
                Object itemAtPosition = logBinding.boostScheduler.getItemAtPosition(position);
                Intrinsics.checkNotNullExpressionValue(itemAtPosition, "binding!!.boostScheduler.getItemAtPosition(position)");
                // The log line names the spinner entry's own text, not the computed number.
                systemTweaker.appendToFile(logPath, Intrinsics.stringPlus("Boost schedule every ", itemAtPosition), true, true, false);
                SharedPreferences appPrefs = this.fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                // Snackbars are shown unless show_toast has been stored as false; a missing key
                // counts as true.
                if (appPrefs.getBoolean("show_toast", true)) {
                    MiscTweaksBinding messageBinding = this.fragment.binding;
                    Intrinsics.checkNotNull(messageBinding);
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.boost_scheduler_activated, messageBinding.boostScheduler.getItemAtPosition(position).toString()), Snackbar.LENGTH_SHORT).show();
                }
                this.fragment.incrementClickCount();
                return;
            }
        }
        if (interval != 0) {
            return;
        }
        SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
        // The stored default is 0, so with no saved key the zero choice does nothing. With
        // scriptPrefs null, the key removal is skipped but the alarm is still cancelled.
        if (!(scriptPrefs != null && scriptPrefs.getInt("Boost_Scheduler", 0) == interval)) {
            SharedPreferences prefsToEdit = this.fragment.scriptPrefs;
            SharedPreferences.Editor editor = prefsToEdit == null ? null : prefsToEdit.edit();
            if (editor != null) {
                editor.remove("Boost_Scheduler");
                editor.apply();
            }
            Activity cancelActivity = this.fragment.hostActivity;
            Intrinsics.checkNotNull(cancelActivity);
            this.fragment.systemTweaker.cancelAlarm(BoostReceiver.class, cancelActivity);
            SharedPreferences appPrefs = this.fragment.appPrefs;
            Intrinsics.checkNotNull(appPrefs);
            if (appPrefs.getBoolean("show_toast", true)) {
                Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.boost_scheduler_deactivated), Snackbar.LENGTH_SHORT).show();
            }
            this.fragment.incrementClickCount();
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
