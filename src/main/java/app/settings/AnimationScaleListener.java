/*
 * Handles selections from a spinner of transition animation scales: each position from 0 to 10
 * maps to a fixed scale string, from "0" up to "10.0". On a selection, the listener first asks for
 * the WRITE_SECURE_SETTINGS permission if the helper reports it missing. It then reads the current
 * scale through the fragment's systemTweaker and writes the chosen one only when the two differ.
 * It may show a snackbar naming the new scale, then asks the fragment to refresh. It keeps no
 * state of its own beyond the owning fragment, whose hostActivity, permissionHelper, systemTweaker
 * and appPrefs it reads on every call.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.snackbar.Snackbar;

import com.brarenor.lspeedv2.jupryao.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is tied to one MiscTweaksFragment, and every setting it touches is reached through
 * that fragment's fields.
 */
public final class AnimationScaleListener implements AdapterView.OnItemSelectedListener {
    /**
     * The owning fragment, set once in the constructor; hostActivity and appPrefs are read from it
     * at each use rather than cached here.
     */
    public final MiscTweaksFragment fragment;

    public AnimationScaleListener(MiscTweaksFragment miscTweaksFragment) {
        fragment = miscTweaksFragment;
    }

    /**
     * Gets its result by comparing the spinner position against the current scale string and
     * calling setTransitionAnimationScale only on a mismatch. For example, position 3 with a
     * current value of "1.0" writes "0.5", while position 3 with a current value of "0.5" reaches
     * the final else and returns without a snackbar or refresh.
     */
    @Override
    public void onItemSelected(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        SharedPreferences sharedPreferences;
        Activity activity = fragment.hostActivity;
        Intrinsics.checkNotNull(activity);
        // Only a request is made here; execution goes on to read and write the scale in the same
        // call whether or not the permission was granted.
        if (!fragment.permissionHelper.hasPermission(activity)) {
            fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
        }
        activity = fragment.hostActivity;
        Intrinsics.checkNotNull(activity);
        // The comparison with each fixed string below is exact string equality, so a stored value
        // is treated as unchanged only when it is spelled the same way, e.g. "1.0" rather than
        // "1".
        String currentScale = fragment.systemTweaker.getTransitionAnimationScale(activity);
        // The spinner position selects the scale; it is only applied when it differs from the current one
        if (position == 0 && !Intrinsics.areEqual("0", currentScale)) {
            // hostActivity is read again and null-checked before each use, so a null activity at
            // any point throws a NullPointerException from checkNotNull instead of passing null
            // into systemTweaker.
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "0");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            // A missing "show_toast" key counts as true, so the snackbar is shown unless the
            // preference was explicitly stored as false.
            if (sharedPreferences.getBoolean("show_toast", true)) {
                // The scale's display string is passed as the format argument of
                // transition_animation_scale_set, and requireView ties the snackbar to the
                // fragment's root view, which must exist at this point.
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_0)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 1 && !Intrinsics.areEqual("0.1", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "0.1");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_0_1)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 2 && !Intrinsics.areEqual("0.25", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "0.25");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_0_25)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 3 && !Intrinsics.areEqual("0.5", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "0.5");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_0_5)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 4 && !Intrinsics.areEqual("0.75", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "0.75");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_0_75)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 5 && !Intrinsics.areEqual("1.0", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "1.0");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_1)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 6 && !Intrinsics.areEqual("1.25", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "1.25");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_1_25)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 7 && !Intrinsics.areEqual("1.5", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "1.5");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_1_5)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 8 && !Intrinsics.areEqual("2.0", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "2.0");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_2)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else if (position == 9 && !Intrinsics.areEqual("5.0", currentScale)) {
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "5.0");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_5)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        } else {
            // Nothing changed: no refresh
            if (position != 10 || Intrinsics.areEqual("10.0", currentScale)) {
                // This return is reached for position 10 when the scale is already "10.0", and for
                // any position outside 0 to 10. In both cases refreshView below is skipped.
                return;
            }
            // Position 10 is the last mapped choice and follows the same pattern as the others:
            // write "10.0", then show the optional snackbar.
            activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            fragment.systemTweaker.setTransitionAnimationScale(activity, "10.0");
            sharedPreferences = fragment.appPrefs;
            Intrinsics.checkNotNull(sharedPreferences);
            if (sharedPreferences.getBoolean("show_toast", true)) {
                SnackbarUtils.showSnackbar(fragment, R.string.transition_animation_scale_set, new Object[]{fragment.getString(R.string.animation_scale_10)}, fragment.requireView(), Snackbar.LENGTH_SHORT);
            }
        }
        // Runs only after one of the eleven branches has written a new scale, so the fragment
        // redraws only when something actually changed.
        fragment.refreshView();
    }

    /**
     * Left empty, so clearing the selection leaves the current scale untouched.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
