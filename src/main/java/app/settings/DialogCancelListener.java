/*
 * A stateless button listener, shared through one static instance, that cancels the dialog it is
 * attached to; a null dialog fails the Kotlin null check first.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
   public static final DialogCancelListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      dialog.cancel();
   }

   static {
      INSTANCE = new DialogCancelListener();
   }
}
