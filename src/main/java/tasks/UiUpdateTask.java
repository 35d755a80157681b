package tasks;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.brarenor.lspeedv2.jupryao.R;

import app.settings.FstrimFragment;
import app.settings.LogViewFragment;

/**
 * Updates a screen on the UI thread once its background work is done: the fstrim screen shows the
 * new trim log, the log viewer scrolls to the log's last line.
 */
public final class UiUpdateTask implements Runnable {
    private final FstrimFragment fstrimFragment;
    private final LogViewFragment logViewFragment;

    public UiUpdateTask(FstrimFragment fragment) {
        this.fstrimFragment = fragment;
        this.logViewFragment = null;
    }

    public UiUpdateTask(LogViewFragment fragment) {
        this.fstrimFragment = null;
        this.logViewFragment = fragment;
    }

    @Override
    public void run() {
        if (fstrimFragment != null) {
            // Only while the screen still has its view
            if (fstrimFragment.binding != null) {
                fstrimFragment.refreshTrimLog();
            }
            return;
        }
        View view = logViewFragment.getView();
        if (view != null) {
            NestedScrollView scrollView = view.findViewById(R.id.max_height_scroll_view);
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
