/*
 * Handles view clicks from six screens through one listener class. Each constructor binds a target
 * type and a kind code, and onClick switches on it to toggle the main bottom sheet, show the
 * dark-theme explanation, compose a bug-report email, run the cache cleaner, save the kernel log,
 * or open a chat link. Work that can take time runs in coroutines tied to the calling fragment's
 * lifecycle.
 */
package ui.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;

import kotlinx.coroutines.Dispatchers;

import tweak.ui.IntroThirdFragment;

import app.faq.FaqFragment;
import app.scripts.DialogHelper;
import app.settings.BugReportFragment;
import app.settings.CacheCleanerCoroutine;
import app.settings.FragmentCleanerWork;
import app.settings.KmsgSaveCoroutine;
import app.settings.LogViewFragment;

import kotlin.jvm.internal.Intrinsics;

import bindings.BugReportBinding;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LifecycleOwnerKt;

// 0 -> MainActivity - toggle bottom sheet
// 1 -> IntroThirdFragment - dark theme explanation
// 2 -> BugReportFragment handle click on bug report
// 3 -> FragmentCleanerWork start run cache cleaner
// 4 -> LogViewFragment - Handle Kmsg save action
// 5 -> FaqFragment handle telegram's click
public final class MenuClickListener implements View.OnClickListener {
    /**
     * Fixed by the constructor that received the target, so each cast in onClick matches the
     * stored object.
     */
    public final int kind;
    public final Object target;

    public MenuClickListener(IntroThirdFragment introThirdFragment) {
        this.kind = 1;
        this.target = introThirdFragment;
    }

    public MenuClickListener(BugReportFragment bugReportFragment) {
        this.kind = 2;
        this.target = bugReportFragment;
    }

    public MenuClickListener(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    public MenuClickListener(FaqFragment faqFragment) {
        this.kind = 5;
        this.target = faqFragment;
    }

    public MenuClickListener(FragmentCleanerWork fragmentCleanerWork) {
        this.kind = 3;
        this.target = fragmentCleanerWork;
    }

    public MenuClickListener(LogViewFragment logViewFragment) {
        this.kind = 4;
        this.target = logViewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Clicks are ignored while the back stack is not empty; otherwise 3 (expanded)
                // becomes 4 (collapsed) and every other state becomes expanded.
                if (!mainActivity.hasBackStack) {

                    BottomSheetBehavior<View> bottomSheetBehavior = mainActivity.bottomSheetBehavior;
                    Intrinsics.checkNotNull(bottomSheetBehavior);

                    bottomSheetBehavior.setState(bottomSheetBehavior.state == 3 ? 4 : 3);
                }
                break;
            case 1:
                IntroThirdFragment introThirdFragment = (IntroThirdFragment) target;
                Intrinsics.checkNotNullParameter(introThirdFragment, "this$0");

                // Throws if the fragment is detached, so no dialog is shown without an activity.
                FragmentActivity introThirdActivity = introThirdFragment.requireActivity();

                Intrinsics.checkNotNullExpressionValue(introThirdActivity, "requireActivity()");
                DialogHelper.showExplanation(introThirdActivity, R.string.dark_theme, R.string.dark_theme_explanation);
                break;
            case 2:
                BugReportFragment bugReportFragment = (BugReportFragment) target;
                // Handle click on bug report
                Intrinsics.checkNotNullParameter(bugReportFragment, "this$0");

                // SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@mail.example"));

                intent.putExtra("android.intent.extra.SUBJECT", "L Speed bug report");
                BugReportBinding bugReportBinding = bugReportFragment.binding;
                Intrinsics.checkNotNull(bugReportBinding);

                // String.valueOf turns a null editor text into the word null rather than failing.
                String description = String.valueOf(bugReportBinding.descriptionInput.getText());
                String brand = Build.BRAND;
                Intrinsics.checkNotNullExpressionValue(brand, "BRAND");

                String device = Build.DEVICE;
                Intrinsics.checkNotNullExpressionValue(device, "DEVICE");

                String hardware = Build.HARDWARE;
                Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");

                String buildId = Build.ID;
                Intrinsics.checkNotNullExpressionValue(buildId, "ID");

                String manufacturer = Build.MANUFACTURER;
                Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");

                String model = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(model, "MODEL");

                String release = Build.VERSION.RELEASE;
                Intrinsics.checkNotNullExpressionValue(release, "RELEASE");

                // The device summary is built from Build fields so the report carries the SDK
                // level, release, device and hardware details without extra typing.
                String deviceInfo = "L Speed version: 2.6.1.0\nAndroid SDK: " + Build.VERSION.SDK_INT + " (" + release + ")\nDevice: " + device + "\nDevice model: " + model + "\nManufacturer: " + manufacturer + "\nBrand: " + brand + "\nHardware: " + hardware + "\nID: " + buildId;

                // The body is the user's description, a blank line, the device summary and then
                // the fragment's extra info on its own line.
                intent.putExtra("android.intent.extra.TEXT", description + "\n\n" + deviceInfo + "\n" + bugReportFragment.extraInfo);

                SharedPreferences sharedPreferences = bugReportFragment.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                // The log file is attached only when the attach_logcat preference is true; it is
                // referenced by path and not checked for existence.
                if (sharedPreferences.getBoolean("attach_logcat", false)) {
                    String logcatPath = Intrinsics.stringPlus("/sdcard", "/logcat.txt");

                    Uri logcatUri = Uri.fromFile(new File(logcatPath));
                    Intrinsics.checkNotNullExpressionValue(logcatUri, "fromFile(logcat)");
                    intent.putExtra("android.intent.extra.STREAM", logcatUri);
                }

                // The flag is reset whether or not a file was attached, so each report attaches
                // the log at most once until the preference is set again.
                sharedPreferences.edit().putBoolean("attach_logcat", false).apply();

                try {
                    bugReportFragment.startActivity(Intent.createChooser(intent, "Report a bug over email client"));
                } catch (ActivityNotFoundException unused) {

                    // A missing email app produces a toast instead of an exception.
                    Toast.makeText(bugReportFragment.hostActivity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                FragmentCleanerWork fragmentCleanerWork = (FragmentCleanerWork) target;
                Intrinsics.checkNotNullParameter(fragmentCleanerWork, "this$0");
                // Run cache cleaner
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragmentCleanerWork), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new CacheCleanerCoroutine(fragmentCleanerWork, null));
                break;

            case 4:
                LogViewFragment logViewFragment = (LogViewFragment) target;
                Intrinsics.checkNotNullParameter(logViewFragment, "this$0");

                Context context = logViewFragment.getContext();

                // The fragment's context may be null if it is detached; the bar is handed to the
                // save coroutine rather than added to a layout here.
                ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                // Unlike the cache cleaner, this coroutine starts on the Main dispatcher.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(logViewFragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new KmsgSaveCoroutine(logViewFragment, progressBar, null));
                break;

            // Covers kind 5 and any other value; only the FAQ constructor leads here, and the link
            // opens through the host activity.
            default:
                FaqFragment faqFragment = (FaqFragment) target;
                Intrinsics.checkNotNullParameter(faqFragment, "this$0");

                Activity activity = faqFragment.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://chat.example/channel");
                break;
        }
    }
}
