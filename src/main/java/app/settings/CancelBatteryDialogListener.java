/*
 * Closes a dialog by cancelling it when a button is clicked, whichever button index arrives.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelBatteryDialogListener
implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance can serve every dialog.
     */
    public static final CancelBatteryDialogListener INSTANCE = new CancelBatteryDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
