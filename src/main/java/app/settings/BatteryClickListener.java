/*
 * A click listener for the battery screen whose action index picks the work. The explanation
 * dialogs read hostActivity. The stats wipe passes a progress dialog and the clicked view to a
 * DeferredAction on a new thread. Any other index launches the system's battery optimization list.
 */
package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click handler for several battery screen views, chosen by the action index given at
 * construction.
 */
public final class BatteryClickListener
implements View.OnClickListener {
    public final int action;
    public final BatteryFragment fragment;

    public BatteryClickListener(BatteryFragment batteryFragment, int action) {
        // Parameters come fragment first, but any int is accepted. An index outside 0 to 3, such
        // as 7, takes the default branch and opens the optimization settings.
        this.action = action;
        this.fragment = batteryFragment;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 to 2 show explanation dialogs, 3 wipes battery stats, and every other value
        // opens the battery optimization settings.
        switch (this.action) {
            case 0: {
                BatteryFragment batteryFragment = this.fragment;
                // Throws if fragment is null. Since the field is final, it can only fail when the
                // constructor was given null.
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                Activity activity = batteryFragment.hostActivity;
                // hostActivity is set only in onAttach. Before that it is null, and this line
                // throws NullPointerException instead of showing a dialog.
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.improve_battery, R.string.improve_battery_explanation);
                return;
            }
            case 1: {
                BatteryFragment batteryFragment = this.fragment;
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                Activity activity = batteryFragment.hostActivity;
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.aggressive_doze, R.string.aggressive_doze_explanation);
                return;
            }
            case 2: {
                BatteryFragment batteryFragment = this.fragment;
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                Activity activity = batteryFragment.hostActivity;
                Objects.requireNonNull(activity);
                DialogHelper.showExplanation(activity, R.string.disable_motion_detection, R.string.disable_motion_detection_explanation);
                return;
            }
            case 3: {
                BatteryFragment batteryFragment = this.fragment;
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                // The final true makes the progress dialog indeterminate. The worker thread
                // receives the dialog and the clicked view.
                ProgressDialog progressDialog = ProgressDialog.show(batteryFragment.hostActivity, batteryFragment.getString(R.string.please_wait), batteryFragment.getString(R.string.wiping_battery_stats), true);
                // Nothing here dismisses progressDialog; it is handed to DeferredAction along with
                // the view, and this click handler returns without waiting for the thread.
                new Thread(new DeferredAction(batteryFragment, progressDialog, view)).start();
                Activity activity = batteryFragment.hostActivity;
                Objects.requireNonNull(activity);
                // Shown at once, without waiting for the wipe thread to finish.
                DialogHelper.onActionDone(activity);
                return;
            }
            default: {
                BatteryFragment batteryFragment = this.fragment;
                Intrinsics.checkNotNullParameter(batteryFragment, "this$0");
                Intent intent = new Intent();
                // This action opens the system list of apps with their optimization state rather
                // than this app's own entry, so the intent carries no package data.
                intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                try {
                    // Some devices have no activity for this settings action. The catch shows a
                    // short Snackbar on the clicked view instead.
                    batteryFragment.startActivity(intent);
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    // Snackbar needs the clicked view to find a parent to show in.
                    Objects.requireNonNull(view);
                    Snackbar.make(view, batteryFragment.getString(R.string.unknown), Snackbar.LENGTH_SHORT).show();
                    activityNotFoundException.printStackTrace();
                }
                return;
            }
        }
    }
}
