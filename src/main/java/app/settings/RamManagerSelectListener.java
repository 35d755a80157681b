/*
 * Applies the RAM manager profile picked in a spinner. Positions 0 to 3 stand for Default,
 * Multitasking, Balanced and Gaming. The active profile name lives under RAM_Manager in the
 * fragment's scriptPrefs and is read with "Default" as the fallback. Choosing Default only stores
 * that name and may show a snackbar. Each other profile first removes the minfree and lmk_fast_run
 * entries, then passes a label and a row of values naming the profile to the fragment's
 * executeScripts. Every real change bumps the fragment's click count once.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

public final class RamManagerSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Provides scriptPrefs, appPrefs, the view, string resources, executeScripts and the click
     * counter.
     */
    public final RamManagerFragment fragment;

    public RamManagerSelectListener(RamManagerFragment ramManagerFragment) {
        this.fragment = ramManagerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // If position matches but that profile is already active, control falls through the later
        // checks, which cannot match position, and returns. Nothing is written or counted.
        if (position == 0) {
            RamManagerFragment target = this.fragment;
            SharedPreferences scriptPrefs = target.scriptPrefs;
            // A null scriptPrefs makes the read null, which differs from "Default", so this branch
            // still runs; the write is then skipped, but the snackbar and the count still happen.
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("RAM_Manager", "Default"), "Default")) {
                SharedPreferences prefs = this.fragment.scriptPrefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        // Each editor step is null-checked before use. apply updates the in-memory
                        // preferences at once and writes to disk in the background.
                        SharedPreferences.Editor updated = editor.putString("RAM_Manager", "Default");
                        if (updated != null) {
                            updated.apply();
                        }
                    }
                }
                SharedPreferences appPrefs = this.fragment.appPrefs;
                // Throws if appPrefs is null, and by then the profile name has already been saved.
                Intrinsics.checkNotNull(appPrefs);
                if (appPrefs.getBoolean("show_toast", true)) {
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.ram_manager_default), Snackbar.LENGTH_SHORT).show();
                }
                this.fragment.incrementClickCount();
                return;
            }
        }
        if (position == 1) {
            RamManagerFragment target = this.fragment;
            SharedPreferences scriptPrefs = target.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("RAM_Manager", "Default"), "Multitasking")) {
                SharedPreferences minfreePrefs = this.fragment.scriptPrefs;
                if (minfreePrefs != null) {
                    SharedPreferences.Editor editor = minfreePrefs.edit();
                    if (editor != null) {
                        // Both minfree and lmk_fast_run are removed, each through its own editor
                        // and apply, before the profile's script runs.
                        SharedPreferences.Editor removed = editor.remove("minfree");
                        if (removed != null) {
                            removed.apply();
                        }
                    }
                }
                SharedPreferences fastRunPrefs = this.fragment.scriptPrefs;
                if (fastRunPrefs != null) {
                    SharedPreferences.Editor editor = fastRunPrefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor removed = editor.remove("lmk_fast_run");
                        if (removed != null) {
                            removed.apply();
                        }
                    }
                }
                // The row holds TRUE, the RAM_Manager key, the profile name and a longer script
                // name, and executeScripts decides how to use them. This branch itself shows no
                // snackbar.
                this.fragment.executeScripts(this.fragment.getString(R.string.ram_manager_multitask), new Object[][]{new Object[]{Boolean.TRUE, "RAM_Manager", "Multitasking", "RAM_Manager_Multitasking"}});
                this.fragment.incrementClickCount();
                return;
            }
        }
        if (position == 2) {
            RamManagerFragment target = this.fragment;
            SharedPreferences scriptPrefs = target.scriptPrefs;
            if (!Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("RAM_Manager", "Default"), "Balanced")) {
                SharedPreferences minfreePrefs = this.fragment.scriptPrefs;
                if (minfreePrefs != null) {
                    SharedPreferences.Editor editor = minfreePrefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor removed = editor.remove("minfree");
                        if (removed != null) {
                            removed.apply();
                        }
                    }
                }
                SharedPreferences fastRunPrefs = this.fragment.scriptPrefs;
                if (fastRunPrefs != null) {
                    SharedPreferences.Editor editor = fastRunPrefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor removed = editor.remove("lmk_fast_run");
                        if (removed != null) {
                            removed.apply();
                        }
                    }
                }
                // Same steps as Multitasking, differing only in the label resource and the profile
                // names passed on.
                this.fragment.executeScripts(this.fragment.getString(R.string.ram_manager_balanced), new Object[][]{new Object[]{Boolean.TRUE, "RAM_Manager", "Balanced", "RAM_Manager_Balanced"}});
                this.fragment.incrementClickCount();
                return;
            }
        }
        // Only position 3, Gaming, is left. For example, position 4 returns here and nothing
        // changes.
        if (position != 3) {
            return;
        }
        RamManagerFragment target = this.fragment;
        SharedPreferences scriptPrefs = target.scriptPrefs;
        // The test is inverted into an early return here, with the same effect as the fall-through
        // in the earlier branches.
        if (Intrinsics.areEqual(scriptPrefs == null ? null : scriptPrefs.getString("RAM_Manager", "Default"), "Gaming")) {
            return;
        }
        SharedPreferences minfreePrefs = this.fragment.scriptPrefs;
        if (minfreePrefs != null) {
            SharedPreferences.Editor editor = minfreePrefs.edit();
            if (editor != null) {
                SharedPreferences.Editor removed = editor.remove("minfree");
                if (removed != null) {
                    removed.apply();
                }
            }
        }
        SharedPreferences fastRunPrefs = this.fragment.scriptPrefs;
        if (fastRunPrefs != null) {
            SharedPreferences.Editor editor = fastRunPrefs.edit();
            if (editor != null) {
                SharedPreferences.Editor removed = editor.remove("lmk_fast_run");
                if (removed != null) {
                    removed.apply();
                }
            }
        }
        // Runs last in this method, after both removals have been applied.
        this.fragment.executeScripts(this.fragment.getString(R.string.ram_manager_gaming), new Object[][]{new Object[]{Boolean.TRUE, "RAM_Manager", "Gaming", "RAM_Manager_Gaming"}});
        this.fragment.incrementClickCount();
    }

    /**
     * Clearing the selection keeps the current profile.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
