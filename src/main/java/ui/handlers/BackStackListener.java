/*
 * Keeps the main activity's navigation in step with the fragment back stack by calling
 * updateNavigationState on every back-stack change.
 */
package ui.handlers;

import androidx.fragment.app.FragmentManager;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Handle BackStackChanged for Main Activity
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onBackStackChanged() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.updateNavigationState();
    }
}
