/*
 * Reacts to a mode spinner by mapping positions 0 to 3 onto the stored virtual-memory mode
 * disabled, battery, balanced or performance. Each position first reads the saved mode, which
 * defaults to "disabled" and reads as null when the script preferences are absent. It acts only
 * when that mode differs from the chosen one, so picking the current mode again does nothing.
 * Position 0 clears the saved key itself, while positions 1 to 3 hand the change to the fragment's
 * executeScripts; each change is counted with incrementClickCount.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualMemoryModeListener implements AdapterView.OnItemSelectedListener {
    public final RamManagerFragment owner;

    public VirtualMemoryModeListener(RamManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            RamManagerFragment fragment = this.owner;
            // If scriptPrefs is null, the read yields null, which differs from "disabled", so this
            // branch still runs and shows its snackbar even though nothing is removed.
            if (!Intrinsics.areEqual(fragment.scriptPrefs == null ? null : fragment.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "disabled")) {
                SharedPreferences scriptPrefs = fragment.scriptPrefs;
                if (scriptPrefs != null) {
                    SharedPreferences.Editor editor = scriptPrefs.edit();
                    if (editor != null) {
                        // Removing the key instead of storing "disabled" works because the read
                        // above falls back to "disabled" when the key is absent.
                        SharedPreferences.Editor updated = editor.remove("virtual_memory_tweaks");
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }
                SharedPreferences appPrefs = fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                if (appPrefs.getBoolean("show_toast", true)) {
                    Snackbar.make(fragment.requireView(), fragment.getString(R.string.virtual_memory_tweaks_deactivated), Snackbar.LENGTH_SHORT).show();
                }
                this.owner.incrementClickCount();
            }
        }
        if (position == 1) {
            RamManagerFragment fragment = this.owner;
            if (!Intrinsics.areEqual(fragment.scriptPrefs == null ? null : fragment.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "battery")) {
                // This listener shows no snackbar for positions 1 to 3; the title string passed
                // here is the only text it supplies.
                fragment.executeScripts(fragment.getString(R.string.virtual_memory_tweaks_battery), new Object[][]{{Boolean.TRUE, "virtual_memory_tweaks", "battery", "virtual_memory_tweaks_battery"}});
                this.owner.incrementClickCount();
            }
        }
        if (position == 2) {
            RamManagerFragment fragment = this.owner;
            if (!Intrinsics.areEqual(fragment.scriptPrefs == null ? null : fragment.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "balanced")) {
                fragment.executeScripts(fragment.getString(R.string.virtual_memory_tweaks_balanced), new Object[][]{{Boolean.TRUE, "virtual_memory_tweaks", "balanced", "virtual_memory_tweaks_balanced"}});
                this.owner.incrementClickCount();
            }
        }
        // Positions above 3 match none of these branches and are ignored.
        if (position == 3) {
            RamManagerFragment fragment = this.owner;
            if (!Intrinsics.areEqual(fragment.scriptPrefs == null ? null : fragment.scriptPrefs.getString("virtual_memory_tweaks", "disabled"), "performance")) {
                fragment.executeScripts(fragment.getString(R.string.virtual_memory_tweaks_performance), new Object[][]{{Boolean.TRUE, "virtual_memory_tweaks", "performance", "virtual_memory_tweaks_performance"}});
                this.owner.incrementClickCount();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
