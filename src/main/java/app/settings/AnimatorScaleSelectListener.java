package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the animator duration scale chosen in a spinner. Positions 0 to 10 map to "0", "0.1",
 * "0.25", "0.5", "0.75", "1.0", "1.25", "1.5", "2.0", "5.0" and "10.0", so the spinner entries
 * must stay in that order.
 */
public final class AnimatorScaleSelectListener implements AdapterView.OnItemSelectedListener {
    public final MiscTweaksFragment fragment;

    public AnimatorScaleSelectListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Writing the scale needs WRITE_SECURE_SETTINGS. The request does not wait for a grant,
        // and the read and write below run in the same call either way.
        if (!this.fragment.permissionHelper.hasPermission(this.fragment.hostActivity)) {
            this.fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
        }
        // The stored value is compared as an exact string. A stored "1" therefore does not match
        // "1.0", and position 5 would write it again.
        String animatorDurationScale = this.fragment.systemTweaker.getAnimatorDurationScale(this.fragment.hostActivity);
        // Selecting the value already in effect does nothing. A spinner reports onItemSelected for
        // its preset position when it is set up, and that call neither rewrites the setting nor
        // shows a message nor counts a click.
        if (i == 0 && !Intrinsics.areEqual("0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0");
            // Throws if appPrefs is null, after the new scale has already been written.
            SharedPreferences sharedPreferences2 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences2);
            // Messages are shown unless show_toast has been set to false, because a missing key
            // counts as on.
            if (sharedPreferences2.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0)}, miscTweaksFragment.requireView(), -1);
            }
        } else if (i == 1 && !Intrinsics.areEqual("0.1", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.1");
            SharedPreferences sharedPreferences3 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences3);
            if (sharedPreferences3.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment2 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment2, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment2.getString(R.string.animation_scale_0_1)}, miscTweaksFragment2.requireView(), -1);
            }
        } else if (i == 2 && !Intrinsics.areEqual("0.25", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.25");
            SharedPreferences sharedPreferences4 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences4);
            if (sharedPreferences4.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment3 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment3, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment3.getString(R.string.animation_scale_0_25)}, miscTweaksFragment3.requireView(), -1);
            }
        } else if (i == 3 && !Intrinsics.areEqual("0.5", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.5");
            SharedPreferences sharedPreferences5 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences5);
            if (sharedPreferences5.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment4 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment4, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment4.getString(R.string.animation_scale_0_5)}, miscTweaksFragment4.requireView(), -1);
            }
        } else if (i == 4 && !Intrinsics.areEqual("0.75", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "0.75");
            SharedPreferences sharedPreferences6 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences6);
            if (sharedPreferences6.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment5 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment5, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment5.getString(R.string.animation_scale_0_75)}, miscTweaksFragment5.requireView(), -1);
            }
        } else if (i == 5 && !Intrinsics.areEqual("1.0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "1.0");
            SharedPreferences sharedPreferences7 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences7);
            if (sharedPreferences7.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment6 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment6, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment6.getString(R.string.animation_scale_1)}, miscTweaksFragment6.requireView(), -1);
            }
        } else if (i == 6 && !Intrinsics.areEqual("1.25", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "1.25");
            SharedPreferences sharedPreferences8 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences8);
            if (sharedPreferences8.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment7 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment7, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment7.getString(R.string.animation_scale_1_25)}, miscTweaksFragment7.requireView(), -1);
            }
        } else if (i == 7 && !Intrinsics.areEqual("1.5", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "1.5");
            SharedPreferences sharedPreferences9 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences9);
            if (sharedPreferences9.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment8 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment8, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment8.getString(R.string.animation_scale_1_5)}, miscTweaksFragment8.requireView(), -1);
            }
        } else if (i == 8 && !Intrinsics.areEqual("2.0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "2.0");
            SharedPreferences sharedPreferences10 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences10);
            if (sharedPreferences10.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment9 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment9, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment9.getString(R.string.animation_scale_2)}, miscTweaksFragment9.requireView(), -1);
            }
        } else if (i == 9 && !Intrinsics.areEqual("5.0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "5.0");
            SharedPreferences sharedPreferences11 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences11);
            if (sharedPreferences11.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment10 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment10, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment10.getString(R.string.animation_scale_5)}, miscTweaksFragment10.requireView(), -1);
            }
        } else if (i == 10 && !Intrinsics.areEqual("10.0", animatorDurationScale)) {
            this.fragment.systemTweaker.setAnimatorDurationScale(this.fragment.hostActivity, "10.0");
            SharedPreferences sharedPreferences12 = this.fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences12);
            if (sharedPreferences12.getBoolean("show_toast", true)) {
                MiscTweaksFragment miscTweaksFragment11 = this.fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment11, R.string.animator_duration_scale_set, new Object[]{miscTweaksFragment11.getString(R.string.animation_scale_10)}, miscTweaksFragment11.requireView(), -1);
            }
        } else {
            return;
        }
        // Counted only after the scale has actually been changed.
        this.fragment.incrementClickCount();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
