/*
 * One shared, stateless object, set as a button handler, that cancels its dialog whatever the
 * button index.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared stateless handler that cancels the dialog whichever button was pressed.
 */
public final class ThirdValueCancelListener implements DialogInterface.OnClickListener {

    /**
     * Built during class initialisation and reused for every dialog, since there is no state to
     * keep apart.
     */
    public static final ThirdValueCancelListener INSTANCE = new ThirdValueCancelListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Throws on a null dialog. cancel() also fires the dialog's cancel listener, if one is
        // set.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
