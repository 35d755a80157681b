/*
 * When run, it only clears NoRoot.backPressed; the moment it runs is decided by whoever schedules
 * it.
 */
package tasks;

import com.brarenor.lspeed.jupryan.activities.NoRoot;

// Ends the window in which a second back press leaves the no-root screen
public final class BackPressResetTask implements Runnable {
    public final NoRoot activity;

    public BackPressResetTask(NoRoot activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
