/*
 * Routes view clicks from five screens through a single listener class. Each constructor binds one
 * target type and fixes a kind code, and onClick switches on that code, casts the target back and
 * runs that screen's action: toggling the bottom sheet, showing one of two explanation dialogs,
 * launching the junk-files cleaner, or starting the boot service.
 */
package ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeed.jupryan.services.BootService;
import com.brarenor.lspeedv2.jupryao.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import tweak.ui.IntroSecondFragment;
import tweak.ui.IntroThirdFragment;

import app.scripts.DialogHelper;
import app.settings.FragmentCleanerWork;
import app.settings.JunkFilesCleaner;
import app.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LifecycleOwnerKt;

/*
0 -> MainActivity - toggle bottom sheet
1 -> IntroSecondFragment - another example explanation dialog
2 -> IntroThirdFragment - profiles explanation dialog
3 -> FragmentCleanerWork - run junk files cleaner
4 -> Settings Fragment -> start boot service
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, each of which pairs it with a target of the matching type, so
     * the casts in onClick always succeed.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(FragmentCleanerWork fragmentCleanerWork) {
        this.kind = 3;
        this.target = fragmentCleanerWork;
    }

    public ActionClickListener(IntroSecondFragment introSecondFragment) {
        this.kind = 1;
        this.target = introSecondFragment;
    }

    public ActionClickListener(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    public ActionClickListener(IntroThirdFragment introThirdFragment) {
        this.kind = 2;
        this.target = introThirdFragment;
    }

    public ActionClickListener(SettingsFragment settingsFragment) {
        this.kind = 4;
        this.target = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                // Fails fast if the target is null before any of its fields are used.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");

                // While fragments are on the back stack the click is ignored and the sheet keeps
                // its state.
                if (!mainActivity.hasBackStack) {

                    BottomSheetBehavior<View> bottomSheetBehavior = mainActivity.bottomSheetBehavior;
                    Intrinsics.checkNotNull(bottomSheetBehavior);

                    // BottomSheetBehavior uses 3 for expanded and 4 for collapsed, so an expanded
                    // sheet collapses and any other state, collapsed or hidden included, expands.
                    bottomSheetBehavior.setState(bottomSheetBehavior.state == 3 ? 4 : 3);
                }
                break;
            case 1:
                IntroSecondFragment introSecondFragment = (IntroSecondFragment) target;
                Intrinsics.checkNotNullParameter(introSecondFragment, "this$0");

                // requireActivity throws if the fragment is not attached, so a click after
                // detachment fails here rather than showing a dialog.
                FragmentActivity introSecondActivity = introSecondFragment.requireActivity();

                Intrinsics.checkNotNullExpressionValue(introSecondActivity, "requireActivity()");
                DialogHelper.showExplanation(introSecondActivity, R.string.another_example, R.string.another_example_explanation);
                break;
            case 2:
                IntroThirdFragment introThirdFragment = (IntroThirdFragment) target;

                Intrinsics.checkNotNullParameter(introThirdFragment, "this$0");

                FragmentActivity introThirdActivity = introThirdFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(introThirdActivity, "requireActivity()");
                DialogHelper.showExplanation(introThirdActivity, R.string.profiles, R.string.profiles_explanation);
                break;
            case 3:
                FragmentCleanerWork fragmentCleanerWork = (FragmentCleanerWork) target;
                Intrinsics.checkNotNullParameter(fragmentCleanerWork, "this$0");
                // The cleaner runs on the Default dispatcher, off the main thread, within the
                // fragment's lifecycle scope, so it is cancelled when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragmentCleanerWork), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new JunkFilesCleaner(fragmentCleanerWork, null));

                break;
            // Covers kind 4 and any other value; only the settings constructor produces it.
            default:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");

                // From Android 8.0 a foreground start is needed to launch a service this way, and
                // the platform then expects the service to call startForeground promptly; older
                // versions use a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Activity activity = settingsFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    activity.startForegroundService(new Intent(settingsFragment.hostActivity, BootService.class));
                } else {
                    Activity activity = settingsFragment.hostActivity;
                    Intrinsics.checkNotNull(activity);
                    activity.startService(new Intent(settingsFragment.hostActivity, BootService.class));
                }

                break;
        }
    }
}
