package tasks;

import app.settings.CpuTunerFragment;

/**
 * Work a screen hands to the UI thread once its views are ready.
 */
public final class UiUpdateTask implements Runnable {
    private final CpuTunerFragment cpuTunerFragment;

    // The CPU tuner: shows the governor the device runs now
    public UiUpdateTask(CpuTunerFragment fragment) {
        cpuTunerFragment = fragment;
    }

    @Override
    public void run() {
        if (cpuTunerFragment != null) {
            cpuTunerFragment.updateViews();
        }
    }
}
