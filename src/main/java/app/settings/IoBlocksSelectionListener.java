/*
 * Maps the four I/O blocks optimization spinner positions to the stored values disabled,
 * power_saving, balanced and performance. A position is acted on only when its value differs from
 * the io_blocks_optimization string in scriptPrefs, which counts as disabled when unset. Choosing
 * disabled writes the preference directly and may show a Snackbar, while the other three hand a
 * one-row spec to executeScripts. Each change counts a click.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.scripts.BaseScriptFragment;
import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;
import kotlin.jvm.internal.Intrinsics;

public final class IoBlocksSelectionListener implements AdapterView.OnItemSelectedListener {

    public final IoTweaksFragment fragment;

    public IoBlocksSelectionListener(IoTweaksFragment ioTweaksFragment) {
        this.fragment = ioTweaksFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SharedPreferences.Editor editor;
        SharedPreferences.Editor updated;
        // With scriptPrefs null the stored value reads as null, which never equals "disabled". The
        // branch therefore runs, but the write is skipped by the null chain below.
        if (position == 0) {
            BaseScriptFragment baseScriptFragment = this.fragment;
            SharedPreferences scriptPrefs = baseScriptFragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("io_blocks_optimization", "disabled"), "disabled")) {
                SharedPreferences prefs = this.fragment.scriptPrefs;
                if (!(prefs == null || (editor = prefs.edit()) == null || (updated = editor.putString("io_blocks_optimization", "disabled")) == null)) {
                    updated.apply();
                }
                // appPrefs must be set; checkNotNull throws a NullPointerException otherwise.
                SharedPreferences appPrefs = this.fragment.appPrefs;
                Intrinsics.checkNotNull(appPrefs);
                // The Snackbar appears unless show_toast is stored as false.
                if (appPrefs.getBoolean("show_toast", true)) {
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.io_blocks_optimization_disabled), Snackbar.LENGTH_SHORT).show();
                }
                this.fragment.incrementClickCount();
            }
        }
        // The position checks are separate ifs, but any position matches at most one of them, and
        // positions above 3 do nothing.
        if (position == 1) {
            BaseScriptFragment baseScriptFragment = this.fragment;
            SharedPreferences scriptPrefs = baseScriptFragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("io_blocks_optimization", "disabled"), "power_saving")) {
                IoTweaksFragment ioTweaksFragment = this.fragment;
                // The spec row holds TRUE, the preference key, the target value and the name of
                // the matching label resource; that label's text is also passed as the first
                // argument.
                ioTweaksFragment.executeScripts(ioTweaksFragment.getString(R.string.io_blocks_optimization_power_saving), new Object[][]{new Object[]{Boolean.TRUE, "io_blocks_optimization", "power_saving", "io_blocks_optimization_power_saving"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 2) {
            BaseScriptFragment baseScriptFragment = this.fragment;
            SharedPreferences scriptPrefs = baseScriptFragment.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("io_blocks_optimization", "disabled"), "balanced")) {
                IoTweaksFragment ioTweaksFragment = this.fragment;
                ioTweaksFragment.executeScripts(ioTweaksFragment.getString(R.string.io_blocks_optimization_balanced), new Object[][]{new Object[]{Boolean.TRUE, "io_blocks_optimization", "balanced", "io_blocks_optimization_balanced"}});
                this.fragment.incrementClickCount();
            }
        }
        if (position == 3) {
            BaseScriptFragment baseScriptFragment = this.fragment;
            SharedPreferences scriptPrefs = baseScriptFragment.scriptPrefs;
            // Same pattern as the two branches before it, with the null test written the other way
            // round; the result is identical.
            if (!Intrinsics.areEqual(scriptPrefs != null ? scriptPrefs.getString("io_blocks_optimization", "disabled") : null, "performance")) {
                IoTweaksFragment ioTweaksFragment = this.fragment;
                ioTweaksFragment.executeScripts(ioTweaksFragment.getString(R.string.io_blocks_optimization_performance), new Object[][]{new Object[]{Boolean.TRUE, "io_blocks_optimization", "performance", "io_blocks_optimization_performance"}});
                this.fragment.incrementClickCount();
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
