/*
 * Turns a spinner position into a governor tuner mode under "governor_tuner" in the tuner
 * fragment's tweakPreferences: 1 battery, 2 balanced, 3 performance, 0 disabled. Enabling a mode
 * calls applyTweaks, then starts ZalleTro through the fragment, then refreshes the views.
 * Disabling removes the key, clears the "current_governor" preferences file, cancels the ZalleTro
 * alarm and shows an optional Snackbar. Every path compares with the stored mode first, so picking
 * the current one does nothing.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import zalletro.ZalleTro;
import kotlin.jvm.internal.Intrinsics;

public final class GovernorSpinnerListener
implements AdapterView.OnItemSelectedListener {
    public final CpuTunerFragment fragment;

    public GovernorSpinnerListener(CpuTunerFragment cpuTunerFragment) {
        this.fragment = cpuTunerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 falls out of the switch into the disable code below; any other unknown
        // position returns.
        switch (position) {
            default: {
                return;
            }
            case 3: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                // A missing key reads as "disabled", the same value the position 0 branch checks
                // for. A null tweakPreferences gives null, which matches no mode, so the tweak is
                // still applied.
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("governor_tuner", "disabled"), "performance")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    // The tweak row holds true, the preference key, the new value and a name
                    // joining key and value.
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.governor_tuner_performance), new Object[][]{{true, "governor_tuner", "performance", "governor_tuner_performance"}});
                    CpuTunerFragment.startZalleTro(this.fragment);
                    this.fragment.updateViews();
                }
                return;
            }
            case 2: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("governor_tuner", "disabled"), "balanced")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.governor_tuner_balanced), new Object[][]{{true, "governor_tuner", "balanced", "governor_tuner_balanced"}});
                    CpuTunerFragment.startZalleTro(this.fragment);
                    this.fragment.updateViews();
                }
                return;
            }
            case 1: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("governor_tuner", "disabled"), "battery")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.governor_tuner_battery), new Object[][]{{true, "governor_tuner", "battery", "governor_tuner_battery"}});
                    CpuTunerFragment.startZalleTro(this.fragment);
                    this.fragment.updateViews();
                }
                return;
            }
            case 0: 
        }
        SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
        if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("governor_tuner", "disabled"), "disabled")) {
            tweakPreferences = this.fragment.tweakPreferences;
            SharedPreferences.Editor editor;
            // Removing the key instead of storing "disabled" still reads back as "disabled"
            // through the default, so a later selection of position 0 is a no-op.
            if (tweakPreferences != null && (editor = tweakPreferences.edit()) != null && (editor = editor.remove("governor_tuner")) != null) {
                editor.apply();
            }
            Activity activity = this.fragment.hostActivity;
            Objects.requireNonNull(activity);
            // Clears every entry in the host activity's private "current_governor" file;
            // requireNonNull above throws if the fragment has no host activity.
            activity.getSharedPreferences("current_governor", Context.MODE_PRIVATE).edit().clear().apply();
            CpuTunerFragment cpuTunerFragment = this.fragment;
            Activity tunerActivity = cpuTunerFragment.hostActivity;
            Objects.requireNonNull(tunerActivity);
            // Cancels the scheduled ZalleTro alarm, so the tuner no longer runs after the
            // switch to disabled.
            cpuTunerFragment.systemTweaker.cancelAlarm(ZalleTro.class, tunerActivity);
            // The Snackbar appears only when "show_toast" is true or unset; requireNonNull throws
            // if the fragment's general preferences are null.
            if (Objects.requireNonNull(this.fragment.preferences).getBoolean("show_toast", true)) {
                Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.governor_tuner_default), Snackbar.LENGTH_SHORT).show();
            }
            // Views refresh last, after the preference, the stored governor data and the alarm
            // have all changed.
            this.fragment.updateViews();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
