package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import app.scripts.KernelPaths;
import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeed.jupryan.receivers.BoostReceiver;
import com.brarenor.lspeedv2.jupryao.R;
import device.settings.shell.SystemTweaker;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import bindings.MiscTweaksBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Spinner listener for the boost schedule. It turns the chosen label into a number, stores it as
 * Boost_Scheduler and re-arms the BoostReceiver alarm. A value of 0 clears both instead.
 */
public final class BoostScheduleSelectionListener implements AdapterView.OnItemSelectedListener {

    public final MiscTweaksFragment fragment;

    public BoostScheduleSelectionListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MiscTweaksBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        String item = ((AppCompatSpinner) binding.boostScheduler).getItemAtPosition(position).toString();
        String disabledEntry = this.fragment.getString(R.string.array_entries_disabled);
        Intrinsics.checkNotNullExpressionValue(disabledEntry, "getString(R.string.array_entries_disabled)");
        // The localized "disabled" label becomes "0", so that entry parses to 0 instead of
        // failing.
        String replaced = StringsKt.replace(item, disabledEntry, "0", false);
        Intrinsics.checkNotNullParameter("[^0-9]", "pattern");
        Pattern pattern = Pattern.compile("[^0-9]");
        Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(pattern, "nativePattern");
        Intrinsics.checkNotNullParameter(replaced, "input");
        Intrinsics.checkNotNullParameter("", "replacement");
        // Every non-digit is stripped, so "15 min" gives "15". Digits are joined wherever they
        // appear. A label with no digits yields "", and parseInt then throws.
        String digits = pattern.matcher(replaced).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        int interval = Integer.parseInt(digits);
        // Entries after position 4 are scaled by 60. For example, a label giving 2 at position 5
        // stores 120.
        if (position > 4) {
            interval *= 60;
        }
        Log.v("current", interval + "");
        if (interval != 0) {
            SharedPreferences sharedPreferences = this.fragment.scriptPrefs;
            // Nothing happens if the stored value already equals the choice. The spinner also
            // reports its first selection, and this check keeps that from rescheduling.
            if (!(sharedPreferences != null && sharedPreferences.getInt("Boost_Scheduler", 0) == interval)) {
                SharedPreferences sharedPreferences2 = this.fragment.scriptPrefs;
                SharedPreferences.Editor editorEdit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                if (editorEdit != null) {
                    editorEdit.putInt("Boost_Scheduler", interval);
                    editorEdit.apply();
                }
                Activity cancelActivity = this.fragment.hostActivity;
                Intrinsics.checkNotNull(cancelActivity);
                // The old alarm is cancelled before the saved interval is scheduled. Throws if the
                // fragment has no activity.
                this.fragment.systemTweaker.cancelAlarm(BoostReceiver.class, cancelActivity);
                Activity currentActivity = this.fragment.hostActivity;
                MiscTweaksFragment.runTweak("Boost_Scheduler");
                SharedPreferences sharedPreferences3 = this.fragment.scriptPrefs;
                if (sharedPreferences3 != null) {
                    // apply() updates the in-memory prefs at once, so this reads back the interval
                    // just written. If scriptPrefs is null, nothing is stored or scheduled, but
                    // the alarm is still cancelled.
                    int savedInterval = sharedPreferences3.getInt("Boost_Scheduler", 0);
                    MiscTweaksFragment miscTweaksFragment = this.fragment;
                    SystemTweaker systemTweaker = miscTweaksFragment.systemTweaker;
                    Activity activity = miscTweaksFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    systemTweaker.scheduleAlarm(BoostReceiver.class, activity, savedInterval);
                }
                SystemTweaker systemTweaker2 = this.fragment.systemTweaker;
                String str = KernelPaths.mainLogPath;
                Intrinsics.checkNotNull(str);
                MiscTweaksBinding binding2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding2);
                Object itemAtPosition = ((AppCompatSpinner) binding2.boostScheduler).getItemAtPosition(position);
                Intrinsics.checkNotNullExpressionValue(itemAtPosition, "binding!!.boostScheduler.getItemAtPosition(position)");
                // The log line records the label as shown, not the computed number.
                systemTweaker2.appendToFile(str, Intrinsics.stringPlus("Boost schedule every ", itemAtPosition), true, true, false);
                SharedPreferences sharedPreferences4 = this.fragment.appPrefs;
                Intrinsics.checkNotNull(sharedPreferences4);
                if (sharedPreferences4.getBoolean("show_toast", true)) {
                    MiscTweaksBinding binding3 = this.fragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.boost_scheduler_activated, ((AppCompatSpinner) binding3.boostScheduler).getItemAtPosition(position).toString()), -1).show();
                }
                this.fragment.incrementClickCount();
                return;
            }
        }
        // A nonzero interval reaches here only when it was already stored, so nothing changes.
        if (interval != 0) {
            return;
        }
        SharedPreferences sharedPreferences5 = this.fragment.scriptPrefs;
        // A missing key reads as 0, so choosing the disabled entry with no schedule stored does
        // nothing. If scriptPrefs is null, this block runs anyway.
        if (!(sharedPreferences5 != null && sharedPreferences5.getInt("Boost_Scheduler", 0) == interval)) {
            SharedPreferences sharedPreferences6 = this.fragment.scriptPrefs;
            SharedPreferences.Editor editorEdit2 = sharedPreferences6 == null ? null : sharedPreferences6.edit();
            if (editorEdit2 != null) {
                // The key is removed rather than stored as 0.
                editorEdit2.remove("Boost_Scheduler");
                editorEdit2.apply();
            }
            Activity cancelActivity2 = this.fragment.hostActivity;
            Intrinsics.checkNotNull(cancelActivity2);
            this.fragment.systemTweaker.cancelAlarm(BoostReceiver.class, cancelActivity2);
            SharedPreferences sharedPreferences7 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences7);
            if (sharedPreferences7.getBoolean("show_toast", true)) {
                Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.boost_scheduler_deactivated), -1).show();
            }
            this.fragment.incrementClickCount();
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
