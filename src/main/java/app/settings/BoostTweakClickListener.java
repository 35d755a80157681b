/*
 * Handles clicks on the misc tweaks screen, with variant choosing the action. Variants 0 to 2 open
 * an explanation dialog whose title and text resources are fixed per case. Any other value starts
 * a BoostNowTask coroutine for the fragment and counts a click.
 */
package app.settings;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import app.scripts.BaseFragment;
import app.scripts.DialogHelper;
import com.brarenor.lspeedv2.jupryao.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;

public final class BoostTweakClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and never changed; every value other than 0, 1 or 2 takes the boost
     * path.
     */
    public final int variant;

    public final MiscTweaksFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                {
                    // The fragment must be attached: checkNotNull throws a NullPointerException
                    // when hostActivity is null, so no dialog opens.
                    BaseFragment baseFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                    Activity activity = baseFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.showExplanation(activity, R.string.boost_scheduler, R.string.boost_scheduler_explanation);
                    return;
                }
            case 1:
                {
                    BaseFragment baseFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                    Activity activity = baseFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.showExplanation(activity, R.string.transition_animation_scale, R.string.transition_animation_scale_explanation);
                    return;
                }
            case 2:
                {
                    BaseFragment baseFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                    Activity activity = baseFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.showExplanation(activity, R.string.allow_higher_youtube_resolution, R.string.allow_higher_youtube_resolution_explanation);
                    return;
                }
            default:
                {
                    MiscTweaksFragment miscTweaksFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(miscTweaksFragment, "this$0");
                    // A new horizontal-style ProgressBar is built from the fragment's context on
                    // each click and handed to the task together with the fragment.
                    ProgressBar progressBar = new ProgressBar(miscTweaksFragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                    // The task is launched in the fragment's lifecycle scope on the Default
                    // dispatcher. It is cancelled when that lifecycle is destroyed, and it does
                    // not run on the main thread.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(miscTweaksFragment), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new BoostNowTask(miscTweaksFragment, progressBar, null));
                    // The click is counted right after launch, before the task has finished or
                    // even started.
                    miscTweaksFragment.incrementClickCount();
                    return;
                }
        }
    }

    public BoostTweakClickListener(MiscTweaksFragment miscTweaksFragment, int variant) {
        this.variant = variant;
        this.fragment = miscTweaksFragment;
    }
}
