package tasks;

import android.os.Handler;
import android.os.Looper;

import app.settings.RamManagerFragment;

/**
 * Work a screen hands to the UI thread once its views are ready.
 */
public final class UiUpdateTask implements Runnable {
    private final RamManagerFragment ramManagerFragment;

    // The RAM screen: gives it the main-thread handler its live stats loop posts to while shown
    public UiUpdateTask(RamManagerFragment fragment) {
        ramManagerFragment = fragment;
    }

    @Override
    public void run() {
        if (ramManagerFragment != null) {
            ramManagerFragment.setHandler(new Handler(Looper.getMainLooper()));
        }
    }
}
