/*
 * Stateless and shared through INSTANCE; onClick throws on a null dialog through the Kotlin
 * parameter check, otherwise closes it and ignores the button index.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click handler that dismisses the motion dialog without running any cancel listener.
 */
public final class DialogDismissListener
implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog13");
        dialogInterface.dismiss();
    }
}
