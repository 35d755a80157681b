/*
 * Dialog button handler that cancels whichever dialog it is attached to, ignoring which button was
 * pressed.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelForegroundAppDialogListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog; any button index just cancels.
     */
    public static final CancelForegroundAppDialogListener instance = new CancelForegroundAppDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        int PatternBox = RamManagerFragment.ZERO;
        // Throws, naming dialog, if null arrives, so cancel is never reached with null.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.cancel();
    }
}
