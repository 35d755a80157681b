package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches the RAM manager profile stored under RAM_Manager in scriptPrefs. Positions are 0
 * Default, 1 Multitasking, 2 Balanced and 3 Gaming.
 */
public final class RamManagerSelectListener implements AdapterView.OnItemSelectedListener {
    public final RamManagerFragment fragment;

    public RamManagerSelectListener(RamManagerFragment ramManagerFragment) {
        this.fragment = ramManagerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // If i matches but that profile is already active, control falls through the later checks,
        // which cannot match i, and returns. Nothing is written or counted.
        if (i == 0) {
            RamManagerFragment ramManagerFragment = this.fragment;
            int number = RamManagerFragment.ZERO;
            SharedPreferences sharedPreferences = ramManagerFragment.scriptPrefs;
            // A missing key reads as "Default", so choosing Default on fresh prefs changes
            // nothing. A null scriptPrefs yields null, which differs from every name, so the
            // branch runs but its writes are skipped.
            if (!Intrinsics.areEqual(sharedPreferences == null ? null : sharedPreferences.getString("RAM_Manager", "Default"), "Default")) {
                SharedPreferences sharedPreferences2 = this.fragment.scriptPrefs;
                if (sharedPreferences2 != null) {
                    SharedPreferences.Editor edit = sharedPreferences2.edit();
                    if (edit != null) {
                        // Default only records the name. It runs no script and leaves minfree and
                        // lmk_fast_run as they are.
                        SharedPreferences.Editor putString = edit.putString("RAM_Manager", "Default");
                        if (putString != null) {
                            putString.apply();
                        }
                    }
                }
                SharedPreferences sharedPreferences3 = this.fragment.appPrefs;
                // Throws if appPrefs is null, after the profile has already been saved.
                Intrinsics.checkNotNull(sharedPreferences3);
                if (sharedPreferences3.getBoolean("show_toast", true)) {
                    Snackbar.make(this.fragment.requireView(), this.fragment.getString(R.string.ram_manager_default), -1).show();
                }
                this.fragment.incrementClickCount();
                return;
            }
        }
        if (i == 1) {
            RamManagerFragment ramManagerFragment2 = this.fragment;
            int number2 = RamManagerFragment.ZERO;
            SharedPreferences sharedPreferences4 = ramManagerFragment2.scriptPrefs;
            if (!Intrinsics.areEqual(sharedPreferences4 == null ? null : sharedPreferences4.getString("RAM_Manager", "Default"), "Multitasking")) {
                SharedPreferences sharedPreferences5 = this.fragment.scriptPrefs;
                if (sharedPreferences5 != null) {
                    SharedPreferences.Editor edit2 = sharedPreferences5.edit();
                    if (edit2 != null) {
                        // Each non-default profile first drops the stored minfree and lmk_fast_run
                        // entries, before executeScripts runs. The two removals are separate
                        // edits, each written to disk asynchronously but visible in memory at
                        // once.
                        SharedPreferences.Editor remove = edit2.remove("minfree");
                        if (remove != null) {
                            remove.apply();
                        }
                    }
                }
                SharedPreferences sharedPreferences6 = this.fragment.scriptPrefs;
                if (sharedPreferences6 != null) {
                    SharedPreferences.Editor edit3 = sharedPreferences6.edit();
                    if (edit3 != null) {
                        SharedPreferences.Editor remove2 = edit3.remove("lmk_fast_run");
                        if (remove2 != null) {
                            remove2.apply();
                        }
                    }
                }
                // The row is passed as it is, and its field layout is defined by executeScripts.
                this.fragment.executeScripts(this.fragment.getString(R.string.ram_manager_multitask), (Object[][]) new Object[][]{new Object[]{Boolean.TRUE, "RAM_Manager", "Multitasking", "RAM_Manager_Multitasking"}});
                this.fragment.incrementClickCount();
                return;
            }
        }
        if (i == 2) {
            RamManagerFragment ramManagerFragment3 = this.fragment;
            int number3 = RamManagerFragment.ZERO;
            SharedPreferences sharedPreferences7 = ramManagerFragment3.scriptPrefs;
            if (!Intrinsics.areEqual(sharedPreferences7 == null ? null : sharedPreferences7.getString("RAM_Manager", "Default"), "Balanced")) {
                SharedPreferences sharedPreferences8 = this.fragment.scriptPrefs;
                if (sharedPreferences8 != null) {
                    SharedPreferences.Editor edit4 = sharedPreferences8.edit();
                    if (edit4 != null) {
                        SharedPreferences.Editor remove3 = edit4.remove("minfree");
                        if (remove3 != null) {
                            remove3.apply();
                        }
                    }
                }
                SharedPreferences sharedPreferences9 = this.fragment.scriptPrefs;
                if (sharedPreferences9 != null) {
                    SharedPreferences.Editor edit5 = sharedPreferences9.edit();
                    if (edit5 != null) {
                        SharedPreferences.Editor remove4 = edit5.remove("lmk_fast_run");
                        if (remove4 != null) {
                            remove4.apply();
                        }
                    }
                }
                this.fragment.executeScripts(this.fragment.getString(R.string.ram_manager_balanced), (Object[][]) new Object[][]{new Object[]{Boolean.TRUE, "RAM_Manager", "Balanced", "RAM_Manager_Balanced"}});
                this.fragment.incrementClickCount();
                return;
            }
        }
        // Positions other than 0 to 3 end here without changes, as does any position whose profile
        // is already active.
        if (i != 3) {
            return;
        }
        RamManagerFragment ramManagerFragment4 = this.fragment;
        int number4 = RamManagerFragment.ZERO;
        SharedPreferences sharedPreferences10 = ramManagerFragment4.scriptPrefs;
        if (Intrinsics.areEqual(sharedPreferences10 == null ? null : sharedPreferences10.getString("RAM_Manager", "Default"), "Gaming")) {
            return;
        }
        SharedPreferences sharedPreferences11 = this.fragment.scriptPrefs;
        if (sharedPreferences11 != null) {
            SharedPreferences.Editor edit6 = sharedPreferences11.edit();
            if (edit6 != null) {
                SharedPreferences.Editor remove5 = edit6.remove("minfree");
                if (remove5 != null) {
                    remove5.apply();
                }
            }
        }
        SharedPreferences sharedPreferences12 = this.fragment.scriptPrefs;
        if (sharedPreferences12 != null) {
            SharedPreferences.Editor edit7 = sharedPreferences12.edit();
            if (edit7 != null) {
                SharedPreferences.Editor remove6 = edit7.remove("lmk_fast_run");
                if (remove6 != null) {
                    remove6.apply();
                }
            }
        }
        this.fragment.executeScripts(this.fragment.getString(R.string.ram_manager_gaming), (Object[][]) new Object[][]{new Object[]{Boolean.TRUE, "RAM_Manager", "Gaming", "RAM_Manager_Gaming"}});
        this.fragment.incrementClickCount();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
