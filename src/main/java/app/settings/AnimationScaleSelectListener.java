package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.brarenor.lspeedv2.jupryao.R;

import device.settings.shell.SystemTweaker;
import app.permissions.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps positions 0–10 to the window animation scale strings "0", "0.1", "0.25", "0.5", "0.75",
 * "1.0", "1.25", "1.5", "2.0", "5.0" and "10.0". Positions and strings are paired only by this
 * chain, so reordering the choices means reordering these branches.
 */
public final class AnimationScaleSelectListener implements AdapterView.OnItemSelectedListener {

    public final MiscTweaksFragment fragment;

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int patternBox, long int1) {
        MiscTweaksFragment want = fragment;
        PermissionHelper permissionHelper = want.permissionHelper;
        Activity hostActivity = want.hostActivity;
        Intrinsics.checkNotNull(hostActivity);
        // The permission check and request come before any write. Execution continues to the write
        // without re-checking whether the grant took effect.
        if (!permissionHelper.hasPermission(hostActivity)) {
            fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
        }
        SystemTweaker tweaker = fragment.systemTweaker;
        Activity stringBuilder2 = fragment.hostActivity;
        Intrinsics.checkNotNull(stringBuilder2);
        // The branches compare exact strings, so a current "1" does not equal "1.0" and is
        // rewritten even though the scale is the same.
        String currentScale = tweaker.getWindowAnimationScale(stringBuilder2);
        // Each branch needs both its position and a differing current value. When the value
        // already matches, the chain falls through to the final else.
        if (patternBox == 0 && !Intrinsics.areEqual("0", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity2 = fragment.hostActivity;
            Intrinsics.checkNotNull(activity2);
            systemTweaker.setWindowAnimationScale(activity2, "0");
            SharedPreferences sharedPreferences2 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences2);
            // The snackbar shows only when show_toast is true, which is the default when the key
            // was never set. appPrefs must be non-null.
            if (sharedPreferences2.getBoolean("show_toast", true)) {
                View id = fragment.requireView();
                MiscTweaksFragment res2 = fragment;
                // The chosen scale's label string fills the argument of
                // window_animation_scale_set.
                SnackbarUtils.showSnackbar(res2, R.string.window_animation_scale_set, new Object[]{res2.getString(R.string.animation_scale_0)}, id, -1);
            }
        } else if (patternBox == 1 && !Intrinsics.areEqual("0.1", currentScale)) {
            SystemTweaker systemTweaker2 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker2.setWindowAnimationScale(activity, "0.1");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View viewRequire2 = fragment.requireView();
                MiscTweaksFragment miscTweaks = fragment;
                SnackbarUtils.showSnackbar(miscTweaks, R.string.window_animation_scale_set, new Object[]{miscTweaks.getString(R.string.animation_scale_0_1)}, viewRequire2, -1);
            }
        } else if (patternBox == 2 && !Intrinsics.areEqual("0.25", currentScale)) {
            SystemTweaker systemTweaker3 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker3.setWindowAnimationScale(activity, "0.25");
            SharedPreferences sharedPreferences3 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences3);
            if (sharedPreferences3.getBoolean("show_toast", true)) {
                View viewRequire3 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_25)}, viewRequire3, -1);
            }
        } else if (patternBox == 3 && !Intrinsics.areEqual("0.5", currentScale)) {
            SystemTweaker systemTweaker4 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker4.setWindowAnimationScale(activity, "0.5");
            SharedPreferences sharedPreferences4 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences4);
            if (sharedPreferences4.getBoolean("show_toast", true)) {
                View viewRequire4 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment2 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment2, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment2.getString(R.string.animation_scale_0_5)}, viewRequire4, -1);
            }
        } else if (patternBox == 4 && !Intrinsics.areEqual("0.75", currentScale)) {
            SystemTweaker systemTweaker5 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker5.setWindowAnimationScale(activity, "0.75");
            SharedPreferences sharedPreferences5 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences5);
            if (sharedPreferences5.getBoolean("show_toast", true)) {
                View viewRequire5 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment3 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment3, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment3.getString(R.string.animation_scale_0_75)}, viewRequire5, -1);
            }
        } else if (patternBox == 5 && !Intrinsics.areEqual("1.0", currentScale)) {
            SystemTweaker systemTweaker6 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker6.setWindowAnimationScale(activity, "1.0");
            SharedPreferences sharedPreferences6 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences6);
            if (sharedPreferences6.getBoolean("show_toast", true)) {
                View viewRequire6 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment4 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment4, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment4.getString(R.string.animation_scale_1)}, viewRequire6, -1);
            }
        } else if (patternBox == 6 && !Intrinsics.areEqual("1.25", currentScale)) {
            SystemTweaker systemTweaker7 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker7.setWindowAnimationScale(activity, "1.25");
            SharedPreferences sharedPreferences7 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences7);
            if (sharedPreferences7.getBoolean("show_toast", true)) {
                View viewRequire7 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment5 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment5, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment5.getString(R.string.animation_scale_1_25)}, viewRequire7, -1);
            }
        } else if (patternBox == 7 && !Intrinsics.areEqual("1.5", currentScale)) {
            SystemTweaker systemTweaker8 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker8.setWindowAnimationScale(activity, "1.5");
            SharedPreferences sharedPreferences8 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences8);
            if (sharedPreferences8.getBoolean("show_toast", true)) {
                View viewRequire8 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment6 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment6, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment6.getString(R.string.animation_scale_1_5)}, viewRequire8, -1);
            }
        } else if (patternBox == 8 && !Intrinsics.areEqual("2.0", currentScale)) {
            SystemTweaker systemTweaker9 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker9.setWindowAnimationScale(activity, "2.0");
            SharedPreferences sharedPreferences9 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences9);
            if (sharedPreferences9.getBoolean("show_toast", true)) {
                View viewRequire9 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment7 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment7, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment7.getString(R.string.animation_scale_2)}, viewRequire9, -1);
            }
        } else if (patternBox == 9 && !Intrinsics.areEqual("5.0", currentScale)) {
            SystemTweaker systemTweaker10 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker10.setWindowAnimationScale(activity, "5.0");
            SharedPreferences sharedPreferences10 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences10);
            if (sharedPreferences10.getBoolean("show_toast", true)) {
                View viewRequire10 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment8 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment8, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment8.getString(R.string.animation_scale_5)}, viewRequire10, -1);
            }
        } else if (patternBox == 10 && !Intrinsics.areEqual("10.0", currentScale)) {
            SystemTweaker systemTweaker11 = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker11.setWindowAnimationScale(activity, "10.0");
            SharedPreferences sharedPreferences11 = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences11);
            if (sharedPreferences11.getBoolean("show_toast", true)) {
                View viewRequire11 = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment9 = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment9, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment9.getString(R.string.animation_scale_10)}, viewRequire11, -1);
            }
        } else {
            return;
        }
        // Counted only after a scale was actually written.
        fragment.incrementClickCount();
    }

    public AnimationScaleSelectListener(MiscTweaksFragment miscTweaks2) {
        this.fragment = miscTweaks2;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> int1) {
    }
}
