/*
 * Applies the GPU optimizer mode chosen in a four-entry spinner: positions 0 to 3 map to default,
 * power_saving, balanced and performance. The mode stored under "gpu_optimizer" in the fragment's
 * scriptPrefs is compared first, so picking the mode already in effect does nothing. Default is
 * restored by writing the preference directly; the other three go through the fragment's
 * executeScripts. Every applied change ends with the fragment's refresh.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

public final class GpuModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final GpuTunerFragment fragment;

    public GpuModeSelectedListener(GpuTunerFragment gpuTunerFragment) {
        this.fragment = gpuTunerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Each branch acts only when the stored mode differs from the chosen one. Otherwise
        // control falls through the later checks and returns without effect.
        if (position == 0) {
            GpuTunerFragment gpuTunerFragment = this.fragment;
            SharedPreferences scriptPrefs = gpuTunerFragment.scriptPrefs;
            // A null scriptPrefs yields null, which equals no mode name, so the change goes ahead.
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("gpu_optimizer", "default"), "default")) {
                // If scriptPrefs is null this write is skipped, but the snackbar and refresh below
                // still run.
                SharedPreferences prefs = this.fragment.scriptPrefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor updated = editor.putString("gpu_optimizer", "default");
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }
                SharedPreferences appPrefs = this.fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                // show_toast defaults to true, so the snackbar appears unless the user turned it
                // off. appPrefs must be non-null here.
                if (appPrefs.getBoolean("show_toast", true)) {
                    Snackbar snackbar = Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.gpu_optimizer_default), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
                this.fragment.refresh();
                return;
            }
        }
        if (position == 1) {
            GpuTunerFragment gpuTunerFragment = this.fragment;
            SharedPreferences scriptPrefs = gpuTunerFragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("gpu_optimizer", "default"), "power_saving")) {
                GpuTunerFragment target = this.fragment;
                String message = target.getString(R.string.gpu_optimizer_power_saving);
                // One row for executeScripts: a Boolean flag, the preference key, the mode value
                // and a name. Only the last two differ between modes.
                Object[] script = {Boolean.TRUE, "gpu_optimizer", "power_saving", "gpu_optimizer_power_saving"};
                target.executeScripts(message, new Object[][]{script});
                this.fragment.refresh();
                return;
            }
        }
        if (position == 2) {
            GpuTunerFragment gpuTunerFragment = this.fragment;
            SharedPreferences scriptPrefs = gpuTunerFragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("gpu_optimizer", "default"), "balanced")) {
                GpuTunerFragment target = this.fragment;
                String message = target.getString(R.string.gpu_optimizer_balanced);
                Object[] script = {Boolean.TRUE, "gpu_optimizer", "balanced", "gpu_optimizer_balanced"};
                target.executeScripts(message, new Object[][]{script});
                this.fragment.refresh();
                return;
            }
        }
        // Any position outside 0 to 3 ends here with no effect, and so does 0, 1 or 2 when that
        // mode is already stored.
        if (position != 3) {
            return;
        }
        GpuTunerFragment gpuTunerFragment = this.fragment;
        SharedPreferences scriptPrefs = gpuTunerFragment.scriptPrefs;
        if (Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("gpu_optimizer", "default"), "performance")) {
            return;
        }
        GpuTunerFragment target = this.fragment;
        String message = target.getString(R.string.gpu_optimizer_performance);
        Object[] script = {Boolean.TRUE, "gpu_optimizer", "performance", "gpu_optimizer_performance"};
        target.executeScripts(message, new Object[][]{script});
        this.fragment.refresh();
    }

    /**
     * Clearing the selection leaves the stored mode untouched.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
