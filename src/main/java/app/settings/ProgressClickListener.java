/*
 * Starts a background save of one of two logs on click. A kind of 0 launches LogcatSaveCoroutine,
 * and any other kind launches DmesgSaveTask. Both get a new horizontal ProgressBar and run on the
 * IO dispatcher in the fragment's lifecycle scope, so they are cancelled when that lifecycle is
 * destroyed.
 */
package app.settings;

import android.view.View;
import android.widget.ProgressBar;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProgressClickListener implements View.OnClickListener {
    /**
     * Set once per listener, so one class can serve both buttons; only 0 is treated specially.
     */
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
                // A new bar is built on each click, so repeated clicks start separate jobs, each
                // with its own bar.
                ProgressBar progressBar = new ProgressBar(fragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LogcatSaveCoroutine(fragment, progressBar, null));
                return;
            }
            default: {
                ProgressBar progressBar = new ProgressBar(fragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DmesgSaveTask(fragment, progressBar, null));
                return;
            }
        }
    }
}
