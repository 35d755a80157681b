/*
 * Click handler that cancels its dialog no matter which button index arrives.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelWakeDialogListener
implements DialogInterface.OnClickListener {
    public static final CancelWakeDialogListener INSTANCE = new CancelWakeDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // checkNotNullParameter throws on a null dialog, so cancel() is never reached without one.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
