package app.settings;

import android.view.View;
import android.widget.ProgressBar;

import dispatch.DispatcherProvider;
import scopes.LifecycleScope;
import tasks.CoroutineLauncher;

/**
 * kind 0 saves logcat; any other kind saves dmesg. Each click builds a new horizontal ProgressBar
 * and hands it to a task launched on the IO dispatcher in the fragment's lifecycle scope.
 */
public final class ProgressClickListener implements View.OnClickListener {
    public final int kind;
    public final LogViewFragment owner;

    public ProgressClickListener(LogViewFragment logViewFragment, int kind) {
        this.kind = kind;
        this.owner = logViewFragment;
    }

    @Override
    public final void onClick(View view) {
        LogViewFragment fragment = this.owner;
        switch (this.kind) {
            case 0: {
                int defaultId = LogViewFragment.DEFAULT_ID;
                ProgressBar progressBar = new ProgressBar(fragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                CoroutineLauncher.launch(LifecycleScope.lifecycleScope(fragment), DispatcherProvider.io, 0, new LogcatSaveCoroutine(fragment, progressBar, null), 2, null);
                return;
            }
            default: {
                int defaultId = LogViewFragment.DEFAULT_ID;
                ProgressBar progressBar = new ProgressBar(fragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                CoroutineLauncher.launch(LifecycleScope.lifecycleScope(fragment), DispatcherProvider.io, 0, new DmesgSaveTask(fragment, progressBar, null), 2, null);
                return;
            }
        }
    }
}
