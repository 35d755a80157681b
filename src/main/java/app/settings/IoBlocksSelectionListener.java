package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.scripts.BaseScriptFragment;
import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Spinner listener for I/O block optimization. Positions 0 to 3 map to disabled, power_saving,
 * balanced and performance, and any other position does nothing.
 */
public final class IoBlocksSelectionListener implements AdapterView.OnItemSelectedListener {

    public final IoTweaksFragment fragment;

    public IoBlocksSelectionListener(IoTweaksFragment ioTweaksFragment) {
        this.fragment = ioTweaksFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SharedPreferences.Editor edit;
        SharedPreferences.Editor putString;
        // Each branch acts only when the chosen mode differs from the saved one. Re-selecting the
        // current mode, including the spinner's first report, changes nothing.
        if (position == 0) {
            BaseScriptFragment baseScriptFragment = this.fragment;
            int zero = IoTweaksFragment.ZERO;
            SharedPreferences sharedPreferences = baseScriptFragment.scriptPrefs;
            // A missing key reads as "disabled", so position 0 does nothing on fresh prefs. If
            // scriptPrefs is null, the comparison fails and the branch runs.
            if (!Intrinsics.areEqual(sharedPreferences == null ? null : sharedPreferences.getString("io_blocks_optimization", "disabled"), "disabled")) {
                SharedPreferences sharedPreferences2 = this.fragment.scriptPrefs;
                // Disabling only rewrites the preference and runs no script.
                if (!(sharedPreferences2 == null || (edit = sharedPreferences2.edit()) == null || (putString = edit.putString("io_blocks_optimization", "disabled")) == null)) {
                    putString.apply();
                }
                SharedPreferences sharedPreferences3 = this.fragment.appPrefs;
                // Throws if appPrefs is null.
                Intrinsics.checkNotNull(sharedPreferences3);
                if (sharedPreferences3.getBoolean("show_toast", true)) {
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.io_blocks_optimization_disabled), -1).show();
                }
                this.fragment.incrementClickCount();
            }
        }
        if (position == 1) {
            BaseScriptFragment baseScriptFragment2 = this.fragment;
            int zero2 = IoTweaksFragment.ZERO;
            SharedPreferences sharedPreferences4 = baseScriptFragment2.scriptPrefs;
            if (!Intrinsics.areEqual(sharedPreferences4 == null ? null : sharedPreferences4.getString("io_blocks_optimization", "disabled"), "power_saving")) {
                IoTweaksFragment ioTweaksFragment = this.fragment;
                // Unlike position 0, this branch does not write the preference itself. If
                // scriptPrefs is null, it runs on every selection.
                ioTweaksFragment.executeScripts(ioTweaksFragment.getString(R.string.io_blocks_optimization_power_saving), new Object[][]{new Object[]{Boolean.TRUE, "io_blocks_optimization", "power_saving", "io_blocks_optimization_power_saving"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 2) {
            BaseScriptFragment baseScriptFragment3 = this.fragment;
            int zero3 = IoTweaksFragment.ZERO;
            SharedPreferences sharedPreferences5 = baseScriptFragment3.scriptPrefs;
            if (!Intrinsics.areEqual(sharedPreferences5 == null ? null : sharedPreferences5.getString("io_blocks_optimization", "disabled"), "balanced")) {
                IoTweaksFragment ioTweaksFragment2 = this.fragment;
                ioTweaksFragment2.executeScripts(ioTweaksFragment2.getString(R.string.io_blocks_optimization_balanced), new Object[][]{new Object[]{Boolean.TRUE, "io_blocks_optimization", "balanced", "io_blocks_optimization_balanced"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 3) {
            BaseScriptFragment baseScriptFragment4 = this.fragment;
            int zero4 = IoTweaksFragment.ZERO;
            SharedPreferences sharedPreferences6 = baseScriptFragment4.scriptPrefs;
            if (!Intrinsics.areEqual(sharedPreferences6 != null ? sharedPreferences6.getString("io_blocks_optimization", "disabled") : null, "performance")) {
                IoTweaksFragment ioTweaksFragment3 = this.fragment;
                ioTweaksFragment3.executeScripts(ioTweaksFragment3.getString(R.string.io_blocks_optimization_performance), new Object[][]{new Object[]{Boolean.TRUE, "io_blocks_optimization", "performance", "io_blocks_optimization_performance"}});
                this.fragment.incrementClickCount();
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
