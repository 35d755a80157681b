/*
 * Each constructor stores one fragment and leaves the other three fields null. run tests the
 * fields in a fixed order and acts for the first non-null one, so one instance serves one screen.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.brarenor.lspeedv2.jupryao.R;

import app.settings.CpuTunerFragment;
import app.settings.FstrimFragment;
import app.settings.LogViewFragment;
import app.settings.RamManagerFragment;

/**
 * Updates a screen on the UI thread once its views are ready or its background work is done: the
 * CPU tuner shows the governor the device runs now, the
 * RAM screen gets the main-thread handler its live stats loop posts to, the fstrim screen shows the
 * new trim log, the log viewer scrolls to the log's last line.
 */
public final class UiUpdateTask implements Runnable {
    private CpuTunerFragment cpuTunerFragment;
    private RamManagerFragment ramManagerFragment;
    private FstrimFragment fstrimFragment;
    private LogViewFragment logViewFragment;

    public UiUpdateTask(CpuTunerFragment fragment) {
        cpuTunerFragment = fragment;
    }

    public UiUpdateTask(RamManagerFragment fragment) {
        ramManagerFragment = fragment;
    }

    public UiUpdateTask(FstrimFragment fragment) {
        fstrimFragment = fragment;
    }

    public UiUpdateTask(LogViewFragment fragment) {
        logViewFragment = fragment;
    }

    @Override
    public void run() {
        if (cpuTunerFragment != null) {
            cpuTunerFragment.updateViews();
        } else if (ramManagerFragment != null) {
            // Looper.getMainLooper works from any thread, so the handler always posts to the UI
            // thread, whichever thread runs this task.
            ramManagerFragment.setHandler(new Handler(Looper.getMainLooper()));
        } else if (fstrimFragment != null) {
            // Only while the screen still has its view
            if (fstrimFragment.binding != null) {
                fstrimFragment.refreshTrimLog();
            }
        } else {
            // getView returns null after the fragment's view is destroyed, and then nothing
            // scrolls.
            View view = logViewFragment.getView();
            if (view != null) {
                NestedScrollView scrollView = view.findViewById(R.id.max_height_scroll_view);
                // fullScroll(FOCUS_DOWN) jumps to the end of the scroll view's content in one
                // step.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }
}
