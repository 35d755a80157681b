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
     * Type must match kind. The int constructor accepts any value, and 3 or more falls into
     * default, where the cast to CleanerFragment fails.
     */
    public final Object target;

    public ActionDialogListener(CleanerFragment fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    public ActionDialogListener(MainActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                int i2 = MainActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");

                // -1 is DialogInterface.BUTTON_POSITIVE.
                if (i == -1) {
                    SharedPreferences sharedPreferences = mainActivity.actScriptsPreferences;
                    Intrinsics.checkNotNull(sharedPreferences);

                    // apply() updates memory immediately, so the restarted activity reads the
                    // cleared preferences.
                    sharedPreferences.edit().clear().apply();
                    mainActivity.startActivity(mainActivity.getIntent());
                    mainActivity.finish();
                }
                break;
            case 1:
                MainActivity mainActivity2 = (MainActivity) target;
                int i3 = MainActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                
                if (i == -1) {
                    // If the property takes effect, restarting zygote ends all app processes, this
                    // one included.
                    mainActivity2.lifecycleHelper.setSystemProperty("ctl.restart", "zygote");
                }
                break;

            case 2:
                MainActivity mainActivity3 = (MainActivity) target;
                int i4 = MainActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");

                
                if (i == -1) {
                    mainActivity3.lifecycleHelper.runCommand("reboot bootloader", false, true);
                }

                break;
            default:
                CleanerFragment cleanerFragment = (CleanerFragment) target;
                int i5 = CleanerFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(cleanerFragment, "this$0");

                ProgressBar progressBar = new ProgressBar(cleanerFragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(cleanerFragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CachePartitionCleanCoroutine(cleanerFragment, progressBar, null));
                // Run interstitial ad show
                Activity activity = cleanerFragment.hostActivity;

                InterstitialAd interstitialAd = AdsManager.interstitialAd;
                // The ad is shown only when one is already held. The cleaning coroutine runs
                // either way.
                if (interstitialAd != null) {
                    Intrinsics.checkNotNull(activity);
                    interstitialAd.show(activity);
                }
                break;
        }
    }
}
