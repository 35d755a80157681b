/*
 * Shared cancel handler. The one INSTANCE serves any number of dialogs because it keeps no state,
 * and the button index is never read.
 */
package app.settings;

import android.content.DialogInterface;

/**
 * Cancel button of a net optimizer input dialog: cancels the dialog.
 */
public final class RepeatDelayCancelListener implements DialogInterface.OnClickListener {
   public static final RepeatDelayCancelListener INSTANCE = new RepeatDelayCancelListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
