package app.settings;

import android.content.DialogInterface;

import util.KotlinIntrinsics;

/**
 * Stateless shared listener that cancels its dialog, firing any cancel listener.
 */
public final class DialogCancelHandler implements DialogInterface.OnClickListener {
   public static final DialogCancelHandler INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int defaultMode = NetOptimizerFragment.DEFAULT_MODE;
      KotlinIntrinsics.checkNotNullParameter(dialog, "dialog");
      dialog.cancel();
   }

   static {
      INSTANCE = new DialogCancelHandler();
   }
}
