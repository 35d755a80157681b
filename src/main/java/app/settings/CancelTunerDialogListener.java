package app.settings;

import android.content.DialogInterface;

import t3.h8;

/**
 * Shared click handler that cancels the tuner dialog, so any cancel listener on it also runs.
 */
public final class CancelTunerDialogListener
implements DialogInterface.OnClickListener {
    public static final CancelTunerDialogListener INSTANCE = new CancelTunerDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        h8.f(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
