/*
 * Button click handler that cancels its dialog and ignores the button index.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelSettingsDialogListener
implements DialogInterface.OnClickListener {
    /**
     * No fields, so one shared instance can be handed to every dialog builder.
     */
    public static final CancelSettingsDialogListener INSTANCE = new CancelSettingsDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
