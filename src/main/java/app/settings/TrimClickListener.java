/*
 * Runs the filesystem trim and manages its options in FstrimFragment, with the branch fixed by the
 * constructor's action number. Action 0 shows a progress dialog and starts FsTrimTask on a new
 * thread with the fragment and that dialog. Actions 1 and 2 store the data and system checkbox
 * states in the script preferences, and any other value expands or collapses the options panel.
 * The preference branches skip the write when the preferences or the editor are missing. They read
 * the checkbox at click time, after it has already toggled.
 */
package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.LinearLayout;

import com.brarenor.lspeedv2.jupryao.R;

import app.core.FsTrimTask;
import app.scripts.DialogHelper;
import app.databinding.FstrimBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TrimClickListener implements View.OnClickListener {
    public final int action;
    public final FstrimFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    FstrimFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The dialog is indeterminate; it is passed to FsTrimTask and is not dismissed
                    // in this method.
                    ProgressDialog dialog = ProgressDialog.show(fragment.hostActivity, fragment.getString(R.string.please_wait),
                            fragment.getString(R.string.fstrim_load_dialog), true);
                    // The trim runs on its own thread, so the main thread stays free while the
                    // dialog is up.
                    new Thread(new FsTrimTask(fragment, dialog)).start();
                    Activity activity = fragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    // Called right after the thread starts, not after the trim finishes, so it
                    // runs while the task may still be working.
                    DialogHelper.onActionDone(activity);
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
                            // Example: ticking the data box stores trim_data as true, because the
                            // box has toggled before this listener runs.
                            SharedPreferences.Editor updated = editor.putBoolean("trim_data",
                                    binding.trimDataCheck.isChecked());
                            if (updated != null) {
                                updated.apply();
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    FstrimFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    SharedPreferences scriptPrefs = fragment.scriptPrefs;
                    if (scriptPrefs != null) {
                        SharedPreferences.Editor editor = scriptPrefs.edit();
                        if (editor != null) {
                            FstrimBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // Same flow as the data branch, but for the system box and key.
                            SharedPreferences.Editor updated = editor.putBoolean("trim_system",
                                    binding.trimSystemCheck.isChecked());
                            if (updated != null) {
                                updated.apply();
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    FstrimFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    FstrimBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    LinearLayout options;
                    int visibility;
                    // Collapse or expand the options panel and rotate the arrow to match
                    if (binding.trimOptionsLayout.isShown()) {
                        // The arrow turns over 500 ms, back to 0 degrees when collapsing; an
                        // animation failure is only printed, and the visibility change below still
                        // happens.
                        try {
                            FstrimBinding current = fragment.binding;
                            Intrinsics.checkNotNull(current);
                            current.expandIcon.animate().rotation(0.0F).setDuration(500L).start();
                        } catch (AndroidRuntimeException e) {
                            e.printStackTrace();
                        }
                        FstrimBinding current = fragment.binding;
                        Intrinsics.checkNotNull(current);
                        options = current.trimOptionsLayout;
                        // GONE, so the collapsed panel takes no layout space.
                        visibility = View.GONE;
                    } else {
                        try {
                            FstrimBinding current = fragment.binding;
                            Intrinsics.checkNotNull(current);
                            // Turning to 180 degrees flips the arrow to mark the expanded state.
                            current.expandIcon.animate().rotation(180.0F).setDuration(500L).start();
                        } catch (AndroidRuntimeException e) {
                            e.printStackTrace();
                        }
                        FstrimBinding current = fragment.binding;
                        Intrinsics.checkNotNull(current);
                        options = current.trimOptionsLayout;
                        visibility = View.VISIBLE;
                    }
                    // Set right after the animation starts, so the panel appears or disappears at
                    // once while the arrow is still turning.
                    options.setVisibility(visibility);
                    return;
                }
        }
    }

    public TrimClickListener(FstrimFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
