/*
 * Maps the DNS choice in NetOptimizerFragment's dropdown to a stored preference and a script run:
 * row 0 turns the option off, row 1 selects google_public and row 2 selects cloud_flare. Each row
 * first reads dns_optimization from the fragment's script preferences, with disabled as the
 * default, and does nothing if that row's value is already stored, so choosing the current value
 * has no effect. Work happens only when the value changes, and only then is the click count
 * bumped.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DnsSelectListener implements AdapterView.OnItemSelectedListener {
    public final NetOptimizerFragment fragment;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stands in for the stored value when scriptPrefs is null in the cloud_flare check, so
        // that check fails and cloud_flare is applied.
        String absent = null;
        if (position == 0) {
            BaseScriptFragment base = this.fragment;
            SharedPreferences scriptPrefs = base.scriptPrefs;
            // When the preferences are missing the read yields null, which differs from disabled,
            // so this branch still runs and only the write is skipped.
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("dns_optimization", "disabled"), "disabled")) {
                SharedPreferences prefs = this.fragment.scriptPrefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        // Disabling only writes the preference and may show a message; no script
                        // is run for it.
                        SharedPreferences.Editor updated = editor.putString("dns_optimization", "disabled");
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }
                SharedPreferences appPrefs = this.fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                if (appPrefs.getBoolean("show_toast", true)) {
                    // The snackbar appears when show_toast is true or unset.
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.dns_optimization_disabled), Snackbar.LENGTH_SHORT).show();
                }
                this.fragment.incrementClickCount();
                return;
            }
        }
        // Also reached when row 0 was picked while the option was already disabled; that case
        // fails this test and returns at the final position check.
        if (position == 1) {
            BaseScriptFragment base = this.fragment;
            SharedPreferences scriptPrefs = base.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("dns_optimization", "disabled"), "google_public")) {
                NetOptimizerFragment target = this.fragment;
                // The row names the same key and value this branch compares against, plus a script
                // name; for example, picking row 1 while cloud_flare is stored runs this call and
                // returns before the later checks.
                target.executeScripts(target.getString(R.string.dns_optimization_google_public),
                        new Object[][]{{Boolean.TRUE, "dns_optimization", "google_public",
                        "dns_optimization_google_public"}});
                this.fragment.incrementClickCount();
                return;
            }
        }
        // Positions past 2 also return without doing anything.
        if (position != 2) {
            return;
        }
        BaseScriptFragment base = this.fragment;
        SharedPreferences scriptPrefs = base.scriptPrefs;
        if (Intrinsics.areEqual(scriptPrefs != null ? scriptPrefs.getString("dns_optimization", "disabled") : absent, "cloud_flare")) {
            return;
        }
        NetOptimizerFragment target = this.fragment;
        target.executeScripts(target.getString(R.string.dns_optimization_cloud_flare),
                new Object[][]{{Boolean.TRUE, "dns_optimization", "cloud_flare", "dns_optimization_cloud_flare"}});
        this.fragment.incrementClickCount();
    }

    public DnsSelectListener(NetOptimizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
