/*
 * Cancels the dialog on any button click, ignoring which button index was passed.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelBoostDialogListener
implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance is enough for every dialog that uses it.
     */
    public static final CancelBoostDialogListener INSTANCE = new CancelBoostDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
