package ui.handlers;

import androidx.fragment.app.p_2;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

import checks.KotlinIntrinsics;

// Handle BackStackChanged for Main Activity
public final class BackStackListener implements p_2.l_2 {
    /**
     * The listener holds a strong reference for as long as it is registered.
     */
    public final MainActivity activity;

    public BackStackListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a() {
        MainActivity mainActivity = activity;
        int i = MainActivity.INITIAL_STATE;
        KotlinIntrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Runs on every back stack change. All work is delegated to updateNavigationState.
        mainActivity.updateNavigationState();
    }
}
