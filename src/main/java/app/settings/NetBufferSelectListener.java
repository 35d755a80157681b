/*
 * Maps the network buffer choice in NetOptimizerFragment's dropdown to the Net_Buffers preference:
 * row 0 resets it to Default, row 1 picks Small and row 2 picks Big. Each row reads the stored
 * value, with Default as the fallback, and does nothing when that row's value is already there.
 * Default only rewrites the preference and may show a snackbar, while Small and Big go through the
 * fragment's executeScripts with a row naming the key, the value and a script. The click count
 * rises only when a change is made.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetBufferSelectListener implements AdapterView.OnItemSelectedListener {
    public final NetOptimizerFragment fragment;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Used as the stored value when scriptPrefs is null, so the Big check fails and Big is
        // applied.
        String absent = null;
        if (position == 0) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            // With no preferences the read is null, not Default, so the reset path still runs and
            // only the write is skipped.
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("Net_Buffers", "Default"), "Default")) {
                SharedPreferences prefs = this.fragment.scriptPrefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor updated = editor.putString("Net_Buffers", "Default");
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }
                SharedPreferences appPrefs = this.fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                if (appPrefs.getBoolean("show_toast", true)) {
                    // The snackbar appears when show_toast is true or unset.
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.net_buffer_default), Snackbar.LENGTH_SHORT).show();
                }
                this.fragment.incrementClickCount();
                return;
            }
        }
        if (position == 1) {
            SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("Net_Buffers", "Default"), "Small")) {
                NetOptimizerFragment target = this.fragment;
                target.executeScripts(target.getString(R.string.net_buffer_small),
                        new Object[][]{{Boolean.TRUE, "Net_Buffers", "Small", "Net_Buffers_Small"}});
                this.fragment.incrementClickCount();
                return;
            }
        }
        // Rows 0 and 1 whose value is already stored also end here, as does any position past 2.
        if (position != 2) {
            return;
        }
        SharedPreferences scriptPrefs = this.fragment.scriptPrefs;
        if (Intrinsics.areEqual(scriptPrefs != null ? scriptPrefs.getString("Net_Buffers", "Default") : absent, "Big")) {
            return;
        }
        NetOptimizerFragment target = this.fragment;
        target.executeScripts(target.getString(R.string.net_buffer_big),
                new Object[][]{{Boolean.TRUE, "Net_Buffers", "Big", "Net_Buffers_Big"}});
        this.fragment.incrementClickCount();
    }

    public NetBufferSelectListener(NetOptimizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
