/*
 * Saves FstrimFragment's trim checkboxes and shows the scheduler help, with the branch picked by
 * the constructor's action number: 0 stores trim_cache, 1 stores trim_persist, and any other value
 * opens an explanation dialog. The checkbox branches read the box from the fragment's binding at
 * click time and write its state to the script preferences. They skip the write silently when
 * those preferences or their editor are missing.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.BaseFragment;
import app.scripts.DialogHelper;
import app.databinding.FstrimBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TrimCheckClickListener implements View.OnClickListener {
    public final int action;
    public final FstrimFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    FstrimFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    SharedPreferences scriptPrefs = fragment.scriptPrefs;
                    if (scriptPrefs != null) {
                        SharedPreferences.Editor editor = scriptPrefs.edit();
                        if (editor != null) {
                            FstrimBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // A CheckBox toggles before its click listener runs, so isChecked
                            // already gives the new state; for example, ticking an unticked box
                            // stores true.
                            SharedPreferences.Editor updated = editor.putBoolean("trim_cache",
                                    binding.trimCacheCheck.isChecked());
                            if (updated != null) {
                                updated.apply();
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    FstrimFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    SharedPreferences scriptPrefs = fragment.scriptPrefs;
                    if (scriptPrefs != null) {
                        SharedPreferences.Editor editor = scriptPrefs.edit();
                        if (editor != null) {
                            FstrimBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // Same flow as the cache branch, but for the persist box and key.
                            SharedPreferences.Editor updated = editor.putBoolean("trim_persist",
                                    binding.trimPersistCheck.isChecked());
                            if (updated != null) {
                                updated.apply();
                            }
                        }
                    }
                    return;
                }
            // Any action other than 0 or 1 lands here, so the help button can be built with any
            // value from 2 up.
            default:
                {
                    BaseFragment base = this.fragment;
                    Intrinsics.checkNotNullParameter(base, "this$0");
                    Activity activity = base.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.showExplanation(activity, R.string.fstrim_scheduler, R.string.fstrim_scheduler_explanation);
                    return;
                }
        }
    }

    public TrimCheckClickListener(FstrimFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
