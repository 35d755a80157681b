package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Switch handler that stores a setting: 0 is the fstrim notification, 1 animations, 2 toasts, and
 * any other value apply on boot.
 */
public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final int action;
   public final SettingsFragment owner;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      switch (this.action) {
         case 0:
            BaseScriptFragment settingsFragment = this.owner;
            int defaultFlag = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
            SharedPreferences sharedPreferences2 = settingsFragment.appPrefs;
            // A missing preferences object drops the change without any feedback.
            if (sharedPreferences2 != null) {
               android.content.SharedPreferences.Editor edit2 = sharedPreferences2.edit();
               if (edit2 != null) {
                  android.content.SharedPreferences.Editor putBoolean = edit2.putBoolean("fstrim_scheduler_notification", isChecked);
                  if (putBoolean != null) {
                     putBoolean.apply();
                  }
               }
            }
            return;
         case 1:
            SettingsFragment settingsFragment2 = this.owner;
            int defaultFlag2 = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
            SharedPreferences sharedPreferences3 = settingsFragment2.appPrefs;
            if (sharedPreferences3 != null) {
               android.content.SharedPreferences.Editor edit = sharedPreferences3.edit();
               if (edit != null) {
                  // Animation changes need the activity recreated before they show.
                  android.content.SharedPreferences.Editor putBoolean2 = edit.putBoolean("show_animations", isChecked);
                  if (putBoolean2 != null) {
                     putBoolean2.apply();
                  }
               }
            }
            Activity activity = settingsFragment2.hostActivity;
            Intrinsics.checkNotNull(activity);
            // This runs even if the preference was not saved.
            activity.recreate();
            return;
         case 2:
            BaseScriptFragment settingsFragment3 = this.owner;
            int defaultFlag3 = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment3, "this$0");
            SharedPreferences sharedPreferences4 = settingsFragment3.appPrefs;
            if (sharedPreferences4 != null) {
               android.content.SharedPreferences.Editor edit3 = sharedPreferences4.edit();
               if (edit3 != null) {
                  // "show_toast" is the key the swappiness listener checks before showing its
                  // snackbar.
                  android.content.SharedPreferences.Editor putBoolean3 = edit3.putBoolean("show_toast", isChecked);
                  if (putBoolean3 != null) {
                     putBoolean3.apply();
                  }
               }
            }
            return;
         default:
            BaseScriptFragment settingsFragment4 = this.owner;
            int defaultFlag4 = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment4, "this$0");
            SharedPreferences sharedPreferences5 = settingsFragment4.appPrefs;
            if (sharedPreferences5 != null) {
               android.content.SharedPreferences.Editor edit4 = sharedPreferences5.edit();
               if (edit4 != null) {
                  android.content.SharedPreferences.Editor putBoolean4 = edit4.putBoolean("apply_on_boot", isChecked);
                  if (putBoolean4 != null) {
                     putBoolean4.apply();
                  }
               }
            }
            return;
      }
   }

   public PrefSwitchListener(SettingsFragment settingsFragment, int action) {
      this.action = action;
      this.owner = settingsFragment;
   }
}
