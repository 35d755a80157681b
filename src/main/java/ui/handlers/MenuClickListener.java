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

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.io.InputStream;

import kotlinx.coroutines.Dispatchers;

import tweak.ui.IntroThirdFragment;

import app.faq.FaqFragment;
import app.scripts.DialogHelper;
import app.scripts.KernelPaths;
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
    public final int kind;
    /**
     * Type must match kind. Any kind other than 0 to 4 falls to the FaqFragment branch.
     */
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
                int i = MainActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The sheet is toggled only without a back stack. 3 and 4 are the expanded and
                // collapsed state values, and the ternary alternates between them.
                if (!mainActivity.hasBackStack) {

                    BottomSheetBehavior<View> bottomSheetBehavior = mainActivity.bottomSheetBehavior;
                    Intrinsics.checkNotNull(bottomSheetBehavior);

                    BottomSheetBehavior<View> bottomSheetBehavior2 = mainActivity.bottomSheetBehavior;
                    Intrinsics.checkNotNull(bottomSheetBehavior2);

                    bottomSheetBehavior.D(bottomSheetBehavior2.F == 3 ? 4 : 3);
                }
                break;
            case 1:
                IntroThirdFragment introThirdFragment = (IntroThirdFragment) target;
                Intrinsics.checkNotNullParameter(introThirdFragment, "this$0");

                FragmentActivity introThirdActivity = introThirdFragment.requireActivity();

                Intrinsics.checkNotNullExpressionValue(introThirdActivity, "requireActivity()");
                DialogHelper.showExplanation(introThirdActivity, R.string.dark_theme, R.string.dark_theme_explanation);
                break;
            case 2:
                BugReportFragment bugReportFragment = (BugReportFragment) target;
                // Handle click on bug report
                int i3 = BugReportFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bugReportFragment, "this$0");

                // SENDTO with a mailto: URI limits the chooser to apps that handle email.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@mail.example"));

                intent.putExtra("android.intent.extra.SUBJECT", "L Speed bug report");
                BugReportBinding dashboardBinding = bugReportFragment.binding;
                Intrinsics.checkNotNull(dashboardBinding);

                // String.valueOf gives "null" for a null Editable rather than throwing.
                String obj = String.valueOf(((AppCompatEditText) dashboardBinding.descriptionInput).getText());
                String str = Build.BRAND;
                Intrinsics.checkNotNullExpressionValue(str, "BRAND");

                String str2 = Build.DEVICE;
                Intrinsics.checkNotNullExpressionValue(str2, "DEVICE");

                String str3 = Build.HARDWARE;
                Intrinsics.checkNotNullExpressionValue(str3, "HARDWARE");

                String str4 = Build.ID;
                Intrinsics.checkNotNullExpressionValue(str4, "ID");

                String str5 = Build.MANUFACTURER;
                Intrinsics.checkNotNullExpressionValue(str5, "MANUFACTURER");

                String str6 = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(str6, "MODEL");

                String str7 = Build.VERSION.RELEASE;
                Intrinsics.checkNotNullExpressionValue(str7, "RELEASE");

                // The app version is a literal here, so it does not follow the build's version.
                String str8 = "L Speed version: 2.6.1.0\nAndroid SDK: " + Build.VERSION.SDK_INT + " (" + str7 + ")\nDevice: " + str2 + "\nDevice model: " + str6 + "\nManufacturer: " + str5 + "\nBrand: " + str + "\nHardware: " + str3 + "\nID: " + str4;

                // The body is the user text, a blank line, the device block, then extraInfo. A
                // null extraInfo is written as "null".
                intent.putExtra("android.intent.extra.TEXT", obj + "\n\n" + str8 + "\n" + bugReportFragment.extraInfo);

                SharedPreferences sharedPreferences = bugReportFragment.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                // The log file is attached only when attach_logcat is set.
                if (sharedPreferences.getBoolean("attach_logcat", false)) {
                    InputStream stream = KernelPaths.sourceStream;
                    // The file's existence is not checked before the URI is added.
                    String stringPlus = Intrinsics.stringPlus("/sdcard", "/logcat.txt");

                    Uri fromFile = Uri.fromFile(new File(stringPlus));
                    Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(logcat)");
                    intent.putExtra("android.intent.extra.STREAM", fromFile);
                }
                SharedPreferences sharedPreferences2 = bugReportFragment.preferences;
                Intrinsics.checkNotNull(sharedPreferences2);

                // The flag is reset before the chooser starts, so it covers one report even when
                // no email client is found.
                sharedPreferences2.edit().putBoolean("attach_logcat", false).apply();

                try {
                    bugReportFragment.startActivity(Intent.createChooser(intent, "Report a bug over email client"));
                } catch (ActivityNotFoundException unused) {

                    Toast.makeText(bugReportFragment.hostActivity, "There is no email client installed.", 0).show();
                }
                break;

            case 3:
                FragmentCleanerWork fragmentCleanerWork = (FragmentCleanerWork) target;
                int i4 = FragmentCleanerWork.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(fragmentCleanerWork, "this$0");
                // Run cache cleaner
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragmentCleanerWork), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new CacheCleanerCoroutine(fragmentCleanerWork, null));
                break;

            case 4:
                LogViewFragment logViewFragment = (LogViewFragment) target;
                int i5 = LogViewFragment.DEFAULT_ID;

                Intrinsics.checkNotNullParameter(logViewFragment, "this$0");

                Context context = logViewFragment.getContext();

                // The progress bar is passed to the coroutine and not added to a layout here.
                ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                // Runs on the main dispatcher inside the fragment's lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(logViewFragment), Dispatchers.getMain(), CoroutineStart.DEFAULT, new KmsgSaveCoroutine(logViewFragment, progressBar, null));
                break;

            default:
                FaqFragment faqFragment = (FaqFragment) target;
                int i6 = FaqFragment.ZERO;
                Intrinsics.checkNotNullParameter(faqFragment, "this$0");

                Activity activity = faqFragment.hostActivity;
                // The activity must be non-null because it is used to open the link.
                Intrinsics.checkNotNull(activity);
                DialogHelper.openUrl(activity, "https://chat.example/channel");
                break;
        }
    }
}
