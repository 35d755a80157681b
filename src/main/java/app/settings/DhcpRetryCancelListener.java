/*
 * One stateless shared instance; onClick ignores the button index and cancels the given dialog,
 * which fires its cancel listener if one is set.
 */
package app.settings;

import android.content.DialogInterface;

/**
 * Cancel button of a net optimizer input dialog: cancels the dialog.
 */
public final class DhcpRetryCancelListener implements DialogInterface.OnClickListener {
   public static final DhcpRetryCancelListener INSTANCE = new DhcpRetryCancelListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
