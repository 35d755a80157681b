package app.settings;

import android.content.DialogInterface;

import t3.h8;

/**
 * Shared click handler that dismisses the motion dialog without running any cancel listener.
 */
public final class DismissMotionDialogListener
implements DialogInterface.OnClickListener {
    public static final DismissMotionDialogListener INSTANCE = new DismissMotionDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        h8.f(dialogInterface, "dialog13");
        dialogInterface.dismiss();
    }
}
