/*
 * Long-click handler for the about screen that shows one of three fixed toasts on the host
 * activity, chosen by the action code. Every branch returns false, so the long click is reported
 * as not consumed.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import app.scripts.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class JokeLongClickListener implements View.OnLongClickListener {
   /**
    * 0 and 1 each select their own message; any other value falls to the default message.
    */
   public final int action;

   public final AboutFragment owner;

   @Override
   public final boolean onLongClick(View view) {
      switch (this.action) {
         case 0: {
            BaseFragment aboutFragment = this.owner;
            // The Kotlin check throws at once if the owner is null, before any toast is built.
            Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
            Toast.makeText(aboutFragment.hostActivity, "tlayudas con quesillo :P", Toast.LENGTH_SHORT).show();
            return false;
         }
         case 1: {
            BaseFragment aboutFragment = this.owner;
            Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
            Toast.makeText(aboutFragment.hostActivity, "Stop poking meeeee!", Toast.LENGTH_SHORT).show();
            return false;
         }
         default: {
            BaseFragment aboutFragment = this.owner;
            Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
            Toast.makeText(aboutFragment.hostActivity, "Have you thanked your breath for being alive today?", Toast.LENGTH_SHORT).show();
            return false;
         }
      }
   }

   /**
    * The caller chooses the message by the action code it passes in.
    */
   public JokeLongClickListener(AboutFragment aboutFragment, int action) {
      this.action = action;
      this.owner = aboutFragment;
   }
}
