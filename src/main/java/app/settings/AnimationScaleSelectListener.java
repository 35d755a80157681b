/*
 * Reacts to a spinner choice by setting the system window animation scale to one of eleven fixed
 * values and confirming it to the user. On each selection it first asks the fragment's permission
 * helper whether the host activity holds the needed grant, and requests WRITE_SECURE_SETTINGS when
 * it does not. It then reads the current scale through the fragment's SystemTweaker. A write
 * happens only when the chosen position's value differs from that reading, and only a write leads
 * to an optional snackbar and a bump of the fragment's click counter. All state lives on the
 * fragment passed to the constructor.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import com.brarenor.lspeedv2.jupryao.R;

import device.settings.shell.SystemTweaker;
import app.permissions.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps spinner positions 0 to 10 onto the scale strings "0", "0.1", "0.25", "0.5", "0.75", "1.0",
 * "1.25", "1.5", "2.0", "5.0" and "10.0", so the spinner's entries must stay in that order.
 */
public final class AnimationScaleSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Source of all collaborators and state; hostActivity is fetched anew and null-checked before
     * each use.
     */
    public final MiscTweaksFragment fragment;

    /**
     * Steps run in a fixed order: permission check, read of the current scale, at most one
     * matching branch that writes, and the click count at the end.
     */
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MiscTweaksFragment miscTweaks = fragment;
        PermissionHelper permissionHelper = miscTweaks.permissionHelper;
        Activity hostActivity = miscTweaks.hostActivity;
        // Kotlin null check that throws if the fragment has no host activity, so a null activity
        // fails here before the permission helper sees it.
        Intrinsics.checkNotNull(hostActivity);
        // A missing grant only triggers the request; the method does not wait for the result and
        // goes on to read and write the scale in the same call.
        if (!permissionHelper.hasPermission(hostActivity)) {
            fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
        }
        SystemTweaker tweaker = fragment.systemTweaker;
        Activity currentActivity = fragment.hostActivity;
        Intrinsics.checkNotNull(currentActivity);
        // The reading is a string and each branch compares it by exact text, so a reading of "1",
        // for example, does not match "1.0" and choosing position 5 would still write.
        String currentScale = tweaker.getWindowAnimationScale(currentActivity);
        // Each branch pairs a position with its value and is skipped when the reading already
        // equals it, so re-selecting the current scale writes nothing and shows nothing.
        if (position == 0 && !Intrinsics.areEqual("0", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "0");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            // The "show_toast" preference defaults to true, so the confirmation appears unless it
            // has been turned off; appPrefs itself must be non-null or the check above throws.
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                // Formats R.string.window_animation_scale_set with the localized label for this
                // value and shows it on the fragment's root view for Snackbar.LENGTH_SHORT;
                // requireView throws if the fragment has no view.
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 1 && !Intrinsics.areEqual("0.1", currentScale)) {
            // Positions 1 through 10 repeat the same write, snackbar and label pattern, changing
            // only the value string and label resource; position 1, for example, writes "0.1" with
            // R.string.animation_scale_0_1.
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "0.1");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_1)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 2 && !Intrinsics.areEqual("0.25", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "0.25");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_25)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 3 && !Intrinsics.areEqual("0.5", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "0.5");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_5)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 4 && !Intrinsics.areEqual("0.75", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "0.75");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_0_75)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 5 && !Intrinsics.areEqual("1.0", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "1.0");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_1)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 6 && !Intrinsics.areEqual("1.25", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "1.25");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_1_25)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 7 && !Intrinsics.areEqual("1.5", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "1.5");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_1_5)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 8 && !Intrinsics.areEqual("2.0", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "2.0");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_2)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 9 && !Intrinsics.areEqual("5.0", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            systemTweaker.setWindowAnimationScale(activity, "5.0");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_5)}, root, Snackbar.LENGTH_SHORT);
            }
        } else if (position == 10 && !Intrinsics.areEqual("10.0", currentScale)) {
            SystemTweaker systemTweaker = fragment.systemTweaker;
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            // Position 10 carries the largest value offered; any higher position falls through to
            // the final else.
            systemTweaker.setWindowAnimationScale(activity, "10.0");
            SharedPreferences sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                View root = fragment.requireView();
                MiscTweaksFragment miscTweaksFragment = fragment;
                SnackbarUtils.showSnackbar(miscTweaksFragment, R.string.window_animation_scale_set, new Object[]{miscTweaksFragment.getString(R.string.animation_scale_10)}, root, Snackbar.LENGTH_SHORT);
            }
        } else {
            // Reached when the value is already current or the position is outside 0 to 10, and it
            // skips the click count, so only applied changes are counted.
            return;
        }
        // Counted once per applied change, after the write and the optional snackbar.
        fragment.incrementClickCount();
    }

    /**
     * Binds the listener to one fragment, which must keep its activity, view and preferences
     * available while selections arrive.
     */
    public AnimationScaleSelectListener(MiscTweaksFragment miscTweaksFragment) {
        this.fragment = miscTweaksFragment;
    }

    /**
     * Clearing the selection leaves the system scale untouched.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
