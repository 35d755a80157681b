/*
 * Handles dialog button clicks for confirmation dialogs of the main activity and for the cache
 * cleaner. The kind code set at construction selects the action. Codes 0 to 2 act only on the
 * positive button, clearing preferences, restarting zygote or rebooting to the bootloader, while
 * code 3 runs on any button.
 */
package ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ProgressBar;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import app.settings.CachePartitionCleanCoroutine;
import app.settings.CleanerFragment;
import app.scripts.AdsManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwnerKt;

// MainActivity, CleanerFragment
public final class ActionDialogListener implements DialogInterface.OnClickListener {
    // 0 - MainActivity clear saved preferences and restart
    // 1 - MainActivity restart zygote
    // 2 - MainActivity reboot to bootloader
    // 3 - CleanerFragment - run cache cleaner
    public final int kind;
    /**
     * Holds a MainActivity for kinds 0 to 2 and a CleanerFragment for kind 3.
     */
    public final Object target;

    public ActionDialogListener(CleanerFragment fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    /**
     * kind must be 0, 1 or 2 here; any other value reaches the default branch, which casts the
     * target to CleanerFragment.
     */
    public ActionDialogListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    SharedPreferences sharedPreferences = mainActivity.actScriptsPreferences;
                    Intrinsics.checkNotNull(sharedPreferences);

                    // apply() writes asynchronously; the activity then relaunches itself with its
                    // own intent and finishes, so it restarts with empty preferences.
                    sharedPreferences.edit().clear().apply();
                    mainActivity.startActivity(mainActivity.getIntent());
                    mainActivity.finish();
                }
                break;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mainActivity.shell.setSystemProperty("ctl.restart", "zygote");
                }
                break;
            }

            case 2: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");

                
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mainActivity.shell.runCommand("reboot bootloader", false, true);
                }

                break;
            }
            default:
                // Runs whatever button was pressed, because this branch does not check which.
                CleanerFragment cleanerFragment = (CleanerFragment) target;
                Intrinsics.checkNotNullParameter(cleanerFragment, "this$0");

                // The progress bar is created here and handed to the coroutine; it is not added to
                // any layout in this method.
                ProgressBar progressBar = new ProgressBar(cleanerFragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                // Launched on the Main dispatcher in the fragment's lifecycle scope, so it stops
                // when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(cleanerFragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CachePartitionCleanCoroutine(cleanerFragment, progressBar, null));
                // Run interstitial ad show
                Activity activity = cleanerFragment.hostActivity;

                InterstitialAd interstitialAd = AdsManager.interstitialAd;
                // The ad is shown only if one has already been loaded into the shared AdsManager
                // field; otherwise the cleaning runs with no ad.
                if (interstitialAd != null) {
                    Intrinsics.checkNotNull(activity);
                    interstitialAd.show(activity);
                }
                break;
        }
    }
}
