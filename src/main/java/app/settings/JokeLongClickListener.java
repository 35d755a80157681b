package app.settings;

import android.view.View;
import android.widget.Toast;

import app.scripts.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Long-press handler on the about screen that shows one of three joke toasts, depending on the
 * action.
 */
public final class JokeLongClickListener implements View.OnLongClickListener {
   public final int action;

   public final AboutFragment owner;

   @Override
   public final boolean onLongClick(View view) {
      switch (this.action) {
         case 0:
            BaseFragment aboutFragment = this.owner;
            int defaultState = AboutFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
            Toast.makeText(aboutFragment.hostActivity, "tlayudas con quesillo :P", 0).show();
            // False leaves the long press unconsumed.
            return false;
         case 1:
            BaseFragment aboutFragment2 = this.owner;
            int defaultState2 = AboutFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(aboutFragment2, "this$0");
            Toast.makeText(aboutFragment2.hostActivity, "Stop poking meeeee!", 0).show();
            return false;
         default:
            BaseFragment aboutFragment3 = this.owner;
            int defaultState3 = AboutFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(aboutFragment3, "this$0");
            Toast.makeText(aboutFragment3.hostActivity, "Have you thanked your breath for being alive today?", 0).show();
            return false;
      }
   }

   public JokeLongClickListener(AboutFragment aboutFragment, int action) {
      this.action = action;
      this.owner = aboutFragment;
   }
}
