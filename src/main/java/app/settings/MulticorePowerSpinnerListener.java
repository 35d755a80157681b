/*
 * Turns a spinner position into a multicore power save mode under "multicore_power_save" in the
 * tuner fragment's tweakPreferences: 0 disabled, 1 enabled, 2 aggressive. All three modes,
 * including disabled, go through applyTweaks with a message and a one-row tweak array, followed by
 * updateViews. The stored mode is compared first, so re-selecting it does nothing.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

public final class MulticorePowerSpinnerListener
implements AdapterView.OnItemSelectedListener {
    public final CpuTunerFragment fragment;

    public MulticorePowerSpinnerListener(CpuTunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 falls out of the switch into the disabled branch below; positions above 2
        // return.
        switch (position) {
            default: {
                return;
            }
            case 2: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                // A missing key reads as "disabled", so choosing position 0 on fresh preferences
                // applies nothing. A null tweakPreferences gives null, which matches no mode, so
                // the tweak still runs.
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("multicore_power_save", "disabled"), "aggressive")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    // Each row holds true, the preference key, the new value and a tweak name
                    // joining key and value.
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.mcps_aggressive), new Object[][]{{true, "multicore_power_save", "aggressive", "multicore_power_save_aggressive"}});
                    this.fragment.updateViews();
                }
                return;
            }
            case 1: {
                SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
                if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("multicore_power_save", "disabled"), "enabled")) {
                    CpuTunerFragment cpuTunerFragment = this.fragment;
                    cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.mcps_enabled), new Object[][]{{true, "multicore_power_save", "enabled", "multicore_power_save_enabled"}});
                    this.fragment.updateViews();
                }
                return;
            }
            case 0: 
        }
        SharedPreferences tweakPreferences = this.fragment.tweakPreferences;
        if (!Intrinsics.areEqual(tweakPreferences == null ? null : tweakPreferences.getString("multicore_power_save", "disabled"), "disabled")) {
            CpuTunerFragment cpuTunerFragment = this.fragment;
            cpuTunerFragment.applyTweaks(cpuTunerFragment.getString(R.string.mcps_disabled), new Object[][]{{true, "multicore_power_save", "disabled", "multicore_power_save_disabled"}});
            this.fragment.updateViews();
        }
    }

    /**
     * No selection keeps the current mode.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
