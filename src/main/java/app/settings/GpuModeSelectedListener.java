package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Spinner handler for the GPU optimizer mode. Positions 0 to 3 map to default, power_saving,
 * balanced and performance, stored in scriptPrefs under "gpu_optimizer".
 */
public final class GpuModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final GpuTunerFragment fragment;

    public GpuModeSelectedListener(GpuTunerFragment gpuTunerFragment) {
        this.fragment = gpuTunerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i6, long j6) {
        // Each branch first compares against the stored mode. Selecting the current mode again,
        // including the spinner's first selection callback, falls through and does nothing.
        if (i6 == 0) {
            GpuTunerFragment gpuTunerFragment = this.fragment;
            int i7 = GpuTunerFragment.DEFAULT_INT;
            SharedPreferences scriptPrefs = gpuTunerFragment.scriptPrefs;
            // A null scriptPrefs reads as null and never equals a mode. The branch then runs,
            // skips the write, but still shows the snackbar and refreshes.
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("gpu_optimizer", "default"), "default")) {
                SharedPreferences sharedPreferences = this.fragment.scriptPrefs;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        // The default mode only resets the preference; no script runs for it.
                        SharedPreferences.Editor putString = edit.putString("gpu_optimizer", "default");
                        if (putString != null) {
                            putString.apply();
                        }
                    }
                }
                SharedPreferences sharedPreferences2 = this.fragment.appPrefs;
                Intrinsics.checkNotNull(sharedPreferences2);
                // show_toast defaults to true. appPrefs must be non-null here or checkNotNull
                // throws.
                if (sharedPreferences2.getBoolean("show_toast", true)) {
                    // -1 is Snackbar.LENGTH_SHORT.
                    Snackbar snackbar = Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.gpu_optimizer_default), -1);
                    snackbar.show();
                }
                this.fragment.refresh();
                return;
            }
        }
        if (i6 == 1) {
            GpuTunerFragment gpuTunerFragment2 = this.fragment;
            int i8 = GpuTunerFragment.DEFAULT_INT;
            SharedPreferences scriptPrefs2 = gpuTunerFragment2.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs2 == null ? null : scriptPrefs2.getString("gpu_optimizer", "default"), "power_saving")) {
                GpuTunerFragment gpuTunerFragment3 = this.fragment;
                String string = gpuTunerFragment3.getString(R.string.gpu_optimizer_power_saving);
                // Every mode passes one row in the same layout: Boolean.TRUE, the preference key,
                // the new mode value and an identifier. executeScripts receives the localized mode
                // name as its first argument.
                Object[] objArr = {Boolean.TRUE, "gpu_optimizer", "power_saving", "gpu_optimizer_power_saving"};
                gpuTunerFragment3.executeScripts(string, new Object[][]{objArr});
                this.fragment.refresh();
                return;
            }
        }
        if (i6 == 2) {
            GpuTunerFragment gpuTunerFragment4 = this.fragment;
            int i9 = GpuTunerFragment.DEFAULT_INT;
            SharedPreferences scriptPrefs3 = gpuTunerFragment4.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs3 == null ? null : scriptPrefs3.getString("gpu_optimizer", "default"), "balanced")) {
                GpuTunerFragment gpuTunerFragment5 = this.fragment;
                String string2 = gpuTunerFragment5.getString(R.string.gpu_optimizer_balanced);
                Object[] objArr2 = {Boolean.TRUE, "gpu_optimizer", "balanced", "gpu_optimizer_balanced"};
                gpuTunerFragment5.executeScripts(string2, new Object[][]{objArr2});
                this.fragment.refresh();
                return;
            }
        }
        // Positions above 3 are ignored.
        if (i6 != 3) {
            return;
        }
        GpuTunerFragment gpuTunerFragment6 = this.fragment;
        int i10 = GpuTunerFragment.DEFAULT_INT;
        SharedPreferences scriptPrefs4 = gpuTunerFragment6.scriptPrefs;
        if (Intrinsics.areEqual(scriptPrefs4 == null ? null : scriptPrefs4.getString("gpu_optimizer", "default"), "performance")) {
            return;
        }
        GpuTunerFragment gpuTunerFragment7 = this.fragment;
        String string3 = gpuTunerFragment7.getString(R.string.gpu_optimizer_performance);
        Object[] objArr3 = {Boolean.TRUE, "gpu_optimizer", "performance", "gpu_optimizer_performance"};
        gpuTunerFragment7.executeScripts(string3, new Object[][]{objArr3});
        this.fragment.refresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
