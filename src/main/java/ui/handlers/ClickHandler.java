/*
 * Dialog click listener with three actions, chosen by the kind code that each constructor fixes.
 * The first ends the introduction by clearing the first-start flag and opening the main activity,
 * the second opens the system write-settings screen for this package, and the third launches the
 * Dalvik cache cleaning task. None of them checks which button was pressed.
 */
package ui.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brarenor.lspeed.jupryan.activities.AppIntroductionActivity;
import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import app.settings.BatteryFragment;
import app.settings.CleanerFragment;
import app.settings.DalvikCacheCleanTask;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwnerKt;

// Dialog click listener for AppIntroductionActivity, BatteryFragment and CleanerFragment
public final class ClickHandler implements DialogInterface.OnClickListener {
    // 0 - AppIntroductionActivity, 1 - BatteryFragment, 2 - CleanerFragment
    public final int kind;
    /**
     * Holds an AppIntroductionActivity, BatteryFragment or CleanerFragment, matching the kind set
     * in the same constructor.
     */
    public final Object target;

    public ClickHandler(BatteryFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ClickHandler(AppIntroductionActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ClickHandler(CleanerFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                AppIntroductionActivity appIntroductionActivity = (AppIntroductionActivity) target;

                Intrinsics.checkNotNullParameter(appIntroductionActivity, "this$0");

                SharedPreferences sharedPreferences = appIntroductionActivity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                // Saving false marks the introduction as seen; the main activity is then started
                // and the introduction finished, so Back does not return to it.
                sharedPreferences.edit().putBoolean("first_start", false).apply();
                appIntroductionActivity.startActivity(new Intent(appIntroductionActivity, MainActivity.class));
                appIntroductionActivity.finish();
                break;

            case 1:
                BatteryFragment fragment = (BatteryFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The write-settings screen exists only from Android 6.0; below that the click
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    Activity activity = fragment.hostActivity;
                    Intrinsics.checkNotNull(activity);

                    // The package: URI opens the screen for this app itself rather than the
                    // general list.
                    intent.setData(Uri.parse(Intrinsics.stringPlus("package:", activity.getPackageName())));
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.exception_message), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                CleanerFragment cleaner = (CleanerFragment) target;

                Intrinsics.checkNotNullParameter(cleaner, "this$0");

                // The progress bar is created here and passed to the task, which runs on the Main
                // dispatcher within the fragment's lifecycle scope.
                ProgressBar progressBar = new ProgressBar(cleaner.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(cleaner), Dispatchers.getMain(), CoroutineStart.DEFAULT, new DalvikCacheCleanTask(cleaner, progressBar, null));
                break;
        }
    }
}
