/*
 * Cancels the dialog when any of its buttons is clicked; the button index is ignored.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelTunerDialogListener
implements DialogInterface.OnClickListener {
    /**
     * Stateless singleton, shared by every dialog that uses this handler.
     */
    public static final CancelTunerDialogListener INSTANCE = new CancelTunerDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
