/*
 * A single shared instance serves every dialog it is set on; onClick ignores which button was
 * pressed and only closes the dialog it receives.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click handler that dismisses the boost dialog without running any cancel listener.
 */
public final class DeleteProfileDismissListener
implements DialogInterface.OnClickListener {
    public static final DeleteProfileDismissListener INSTANCE = new DeleteProfileDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog12");
        dialogInterface.dismiss();
    }
}
