/*
 * Applies the animator duration scale picked in a spinner on the misc tweaks screen. Positions 0
 * to 10 each map to one fixed scale string, from "0" up to "10.0". The listener reads the current
 * scale through the fragment's systemTweaker and writes only when the stored text differs. After a
 * write it shows a snackbar naming the new scale if the show_toast preference allows, and then
 * bumps the fragment's click count. A position that already matches, or that lies outside 0 to 10,
 * writes nothing and is not counted.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state of its own; every read and write goes through the fragment given at construction.
 */
public final class AnimatorScaleSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Source of the permission helper, system tweaker, host activity, app preferences and view
     * used on each selection.
     */
    public final MiscTweaksFragment fragment;

    public AnimatorScaleSelectListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A missing permission is requested first, and control continues to the read and write
        // below once that call returns.
        if (!this.fragment.permissionHelper.hasPermission(this.fragment.hostActivity)) {
            this.fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
        }
        // The comparison is on text, not numbers. With a stored value of "1", picking position 5
        // still rewrites it as "1.0", because "1" and "1.0" differ.
        String animatorDurationScale = this.fragment.systemTweaker.getAnimatorDurationScale(this.fragment.hostActivity);
        // Each branch pairs a position with one scale string and one label resource. Because
        // position and value are tested together, a match on position with an equal value falls
        // through every later test and ends at the final else.
        if (position == 0 && !Intrinsics.areEqual("0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            // Throws if appPrefs is null, and by then the new scale has already been written.
            Intrinsics.checkNotNull(sharedPreferences);
            // The default of true means a missing show_toast key still shows the snackbar.
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                // Fills the animator_duration_scale_set format with the label for "0". requireView
                // throws if the fragment has no view when the selection arrives.
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 1 && !Intrinsics.areEqual("0.1", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.1");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_1)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 2 && !Intrinsics.areEqual("0.25", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.25");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_25)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 3 && !Intrinsics.areEqual("0.5", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.5");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_5)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 4 && !Intrinsics.areEqual("0.75", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.75");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_75)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 5 && !Intrinsics.areEqual("1.0", animatorDurationScale)) {
            // Example: position 5 with a current value of "0.5" fails the five earlier position
            // tests, passes this one, writes "1.0", and is counted once below.
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "1.0");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_1)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 6 && !Intrinsics.areEqual("1.25", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "1.25");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_1_25)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 7 && !Intrinsics.areEqual("1.5", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "1.5");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_1_5)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 8 && !Intrinsics.areEqual("2.0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "2.0");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_2)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 9 && !Intrinsics.areEqual("5.0", animatorDurationScale)) {
            // The last two steps jump from "2.0" to "5.0" and "10.0", so the spinner items must
            // list the same eleven values in the same order.
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "5.0");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_5)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 10 && !Intrinsics.areEqual("10.0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "10.0");
            SharedPreferences sharedPreferences = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_10)}, miscTweaksFragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else {
            // Reached when position is above 10 or when the chosen value is already set; returning
            // here skips the click count.
            return;
        }
        // Shared by all eleven write branches, so each actual change is counted exactly once.
        this.fragment.incrementClickCount();
    }

    /**
     * Clearing the selection leaves the scale at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
