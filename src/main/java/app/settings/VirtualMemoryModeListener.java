package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the virtual memory mode chosen in the spinner. Positions 0 to 3 map to the stored values
 * "disabled", "battery", "balanced" and "performance"; any other position does nothing.
 */
public final class VirtualMemoryModeListener implements AdapterView.OnItemSelectedListener {
    public final RamManagerFragment owner;

    public VirtualMemoryModeListener(RamManagerFragment ramManagerFragment) {
        this.owner = ramManagerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Each branch acts only when the stored mode differs from the chosen one. Reselecting the
        // current mode, including the spinner's initial selection report, therefore runs nothing
        // and counts no click. A missing key reads as "disabled".
        if (position == 0) {
            RamManagerFragment ramManagerFragment = this.owner;
            if (!Intrinsics.areEqual(ramManagerFragment.scriptPrefs == null ? null : ramManagerFragment.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "disabled")) {
                RamManagerFragment ramManagerFragment2 = this.owner;
                SharedPreferences sharedPreferences = ramManagerFragment2.scriptPrefs;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        // Disabling removes the key instead of storing "disabled"; the getString
                        // default makes both read the same.
                        SharedPreferences.Editor remove = edit.remove("virtual_memory_tweaks");
                        if (remove != null) {
                            remove.apply();
                        }
                    }
                }
                RamManagerFragment ramManagerFragment3 = this.owner;
                SharedPreferences sharedPreferences2 = ramManagerFragment3.appPrefs;
                Intrinsics.checkNotNull(sharedPreferences2);
                if (sharedPreferences2.getBoolean("show_toast", true)) {
                    Snackbar.make(ramManagerFragment3.requireView(), ramManagerFragment3.getString(R.string.virtual_memory_tweaks_deactivated), -1).show();
                }
                this.owner.incrementClickCount();
            }
        }
        if (position == 1) {
            RamManagerFragment ramManagerFragment4 = this.owner;
            if (!Intrinsics.areEqual(ramManagerFragment4.scriptPrefs == null ? null : ramManagerFragment4.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "battery")) {
                RamManagerFragment ramManagerFragment5 = this.owner;
                // Only the enabling paths go through executeScripts, which receives the on-screen
                // label. The disable path gives its own feedback through the snackbar above.
                ramManagerFragment5.executeScripts(ramManagerFragment5.getString(R.string.virtual_memory_tweaks_battery), new Object[][]{{Boolean.TRUE, "virtual_memory_tweaks", "battery", "virtual_memory_tweaks_battery"}});
                this.owner.incrementClickCount();
            }
        }
        if (position == 2) {
            RamManagerFragment ramManagerFragment6 = this.owner;
            if (!Intrinsics.areEqual(ramManagerFragment6.scriptPrefs == null ? null : ramManagerFragment6.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "balanced")) {
                RamManagerFragment ramManagerFragment7 = this.owner;
                ramManagerFragment7.executeScripts(ramManagerFragment7.getString(R.string.virtual_memory_tweaks_balanced), new Object[][]{{Boolean.TRUE, "virtual_memory_tweaks", "balanced", "virtual_memory_tweaks_balanced"}});
                this.owner.incrementClickCount();
            }
        }
        if (position == 3) {
            RamManagerFragment ramManagerFragment8 = this.owner;
            if (!Intrinsics.areEqual(ramManagerFragment8.scriptPrefs == null ? null : ramManagerFragment8.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "performance")) {
                RamManagerFragment ramManagerFragment9 = this.owner;
                ramManagerFragment9.executeScripts(ramManagerFragment9.getString(R.string.virtual_memory_tweaks_performance), new Object[][]{{Boolean.TRUE, "virtual_memory_tweaks", "performance", "virtual_memory_tweaks_performance"}});
                this.owner.incrementClickCount();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
