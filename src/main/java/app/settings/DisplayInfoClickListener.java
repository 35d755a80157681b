/*
 * Opens one of three explanation dialogs for display settings when clicked: variant 0 picks the
 * window animation scale text, 1 the animator duration scale text, and any other value the
 * monochrome text.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import app.scripts.BaseFragment;
import app.scripts.DialogHelper;
import com.brarenor.lspeedv2.jupryao.R;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayInfoClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 and 1 have their own cases, and every other value falls to
     * monochrome.
     */
    public final int variant;

    public final MiscTweaksFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // checkNotNull throws a NullPointerException if the fragment has no host activity
                // at click time, so each dialog needs an attached fragment.
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                Activity activity = baseFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.window_animation_scale, R.string.window_animation_scale_explanation);
                return;
            }
            case 1: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                Activity activity = baseFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.animator_duration_scale, R.string.animator_duration_scale_explanation);
                return;
            }
            default: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                Activity activity = baseFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.monochrome, R.string.monochrome_explanation);
                return;
            }
        }
    }

    /**
     * Stores the fragment whose host activity the dialogs use, along with the variant.
     */
    public DisplayInfoClickListener(MiscTweaksFragment miscTweaksFragment, int variant) {
        this.variant = variant;
        this.fragment = miscTweaksFragment;
    }
}
