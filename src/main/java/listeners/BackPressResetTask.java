/*
 * When run, it only sets MainActivity.exitArmed to false; when it runs is decided by whoever
 * schedules it.
 */
package listeners;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

// Ends the window in which a second back press leaves the main screen
public final class BackPressResetTask implements Runnable {
    public final MainActivity activity;

    public BackPressResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitArmed = false;
    }
}
