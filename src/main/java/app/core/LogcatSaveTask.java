/*
 * A Runnable that has the fragment's shell helper dump the log into a file, then closes the
 * progress dialog.
 */
package app.core;

import android.app.ProgressDialog;

import app.scripts.BaseFragment;

/**
 * Saves the device's logcat to /sdcard/logcat.txt, where the bug report attaches it from, then
 * dismisses the screen's progress dialog.
 */
public final class LogcatSaveTask implements Runnable {
    private final BaseFragment fragment;
    private final ProgressDialog dialog;

    public LogcatSaveTask(BaseFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // With -d, logcat exits after the dump instead of following the log. The command therefore
        // ends, and the dismiss below is reached.
        fragment.systemTweaker.execCommand("logcat -d > /sdcard/logcat.txt", false, true);
        dialog.dismiss();
    }
}
