package app.settings;

import android.content.DialogInterface;

import t3.h8;

/**
 * Shared click handler that cancels the boost dialog, so any cancel listener on it also runs.
 */
public final class CancelBoostDialogListener
implements DialogInterface.OnClickListener {
    public static final CancelBoostDialogListener INSTANCE = new CancelBoostDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        h8.f(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
