/*
 * Turns a spinner position into a CPU optimizer mode stored under "cpu_optimizer" in the tuner
 * fragment's tweakPreferences: 1 battery, 2 balanced, 3 performance, 0 default. The three
 * non-default modes go through the fragment's applyTweaks with a message and a one-row tweak
 * array, then updateViews refreshes the screen. Default is written directly and announced with an
 * optional Snackbar. Every path compares with the stored mode first, so re-selecting the current
 * mode does nothing.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CpuOptimizerSpinnerListener
implements AdapterView.OnItemSelectedListener {
    public final CpuTunerFragment fragment;

    public CpuOptimizerSpinnerListener(CpuTunerFragment cpuTunerFragment) {
        this.fragment = cpuTunerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 has no body and falls out of the switch into the default-mode code below; any
        // other unknown position returns.
        switch (position) {
            default: {
                return;
            }
            case 3: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                // A missing key reads as "default". With tweakPreferences null the left side is
                // null, which matches no mode, so the tweak is still applied.
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("cpu_optimizer", "default"), "performance")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    // The tweak row holds true, the preference key, the new value and a name
                    // joining key and value.
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.cpu_optimizer_performance), new Object[][]{{true, "cpu_optimizer", "performance", "cpu_optimizer_performance"}});
                    this.fragment.updateViews();
                }
                return;
            }
            case 2: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("cpu_optimizer", "default"), "balanced")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.cpu_optimizer_balanced), new Object[][]{{true, "cpu_optimizer", "balanced", "cpu_optimizer_balanced"}});
                    this.fragment.updateViews();
                }
                return;
            }
            case 1: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("cpu_optimizer", "default"), "battery")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.cpu_optimizer_battery), new Object[][]{{true, "cpu_optimizer", "battery", "cpu_optimizer_battery"}});
                    this.fragment.updateViews();
                }
                return;
            }
            case 0: 
        }
        SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
        // Only this path writes the preference itself rather than calling applyTweaks.
        if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("cpu_optimizer", "default"), "default")) {
            tweakPreferences = this.fragment.tweakPreferences;
            SharedPreferences.Editor editor;
            if (tweakPreferences != null && (editor = tweakPreferences.edit()) != null && (editor = editor.putString("cpu_optimizer", "default")) != null) {
                editor.apply();
            }
            // requireNonNull throws if the fragment's general preferences are null; "show_toast"
            // defaults to true, so the Snackbar shows unless it was turned off.
            if (Objects.requireNonNull(this.fragment.preferences).getBoolean("show_toast", true)) {
                Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.cpu_optimizer_default), Snackbar.LENGTH_SHORT).show();
            }
            this.fragment.updateViews();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
