package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checkbox handler that stores a setting: 0 is the boost scheduler notification, 1 the nav bar
 * colour, 2 forcing English, and any other value Fahrenheit display.
 */
public final class PrefCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final int action;
   public final SettingsFragment owner;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      switch (this.action) {
         case 0:
            BaseScriptFragment settingsFragment = this.owner;
            int defaultFlag = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
            SharedPreferences sharedPreferences = settingsFragment.appPrefs;
            // With no preferences object the change is dropped silently.
            if (sharedPreferences != null) {
               android.content.SharedPreferences.Editor edit = sharedPreferences.edit();
               if (edit != null) {
                  android.content.SharedPreferences.Editor putBoolean = edit.putBoolean("boost_scheduler_notification", isChecked);
                  if (putBoolean != null) {
                     // apply() updates the in-memory values at once and writes to disk later.
                     putBoolean.apply();
                  }
               }
            }
            return;
         case 1:
            SettingsFragment settingsFragment2 = this.owner;
            int defaultFlag2 = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
            SharedPreferences sharedPreferences2 = settingsFragment2.appPrefs;
            if (sharedPreferences2 != null) {
               android.content.SharedPreferences.Editor edit2 = sharedPreferences2.edit();
               if (edit2 != null) {
                  android.content.SharedPreferences.Editor putBoolean2 = edit2.putBoolean("navbar_color", isChecked);
                  if (putBoolean2 != null) {
                     putBoolean2.apply();
                  }
               }
            }
            // Recreating the activity makes the new nav bar colour take effect. The earlier
            // apply() has already updated the in-memory value that the new activity will read.
            Activity activity = settingsFragment2.hostActivity;
            Intrinsics.checkNotNull(activity);
            // This runs even when the preference could not be saved.
            activity.recreate();
            return;
         case 2:
            SettingsFragment settingsFragment3 = this.owner;
            int defaultFlag3 = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment3, "this$0");
            SharedPreferences sharedPreferences3 = settingsFragment3.appPrefs;
            if (sharedPreferences3 != null) {
               android.content.SharedPreferences.Editor edit3 = sharedPreferences3.edit();
               if (edit3 != null) {
                  android.content.SharedPreferences.Editor putBoolean3 = edit3.putBoolean("force_english", isChecked);
                  if (putBoolean3 != null) {
                     putBoolean3.apply();
                  }
               }
            }
            // Language changes need a recreated activity to reload resources.
            Activity activity2 = settingsFragment3.hostActivity;
            Intrinsics.checkNotNull(activity2);
            activity2.recreate();
            return;
         default:
            BaseScriptFragment settingsFragment4 = this.owner;
            int defaultFlag4 = SettingsFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(settingsFragment4, "this$0");
            SharedPreferences sharedPreferences4 = settingsFragment4.appPrefs;
            if (sharedPreferences4 != null) {
               android.content.SharedPreferences.Editor edit4 = sharedPreferences4.edit();
               if (edit4 != null) {
                  android.content.SharedPreferences.Editor putBoolean4 = edit4.putBoolean("show_fahrenheit", isChecked);
                  if (putBoolean4 != null) {
                     putBoolean4.apply();
                  }
               }
            }
            return;
      }
   }

   public PrefCheckedListener(SettingsFragment settingsFragment, int action) {
      this.action = action;
      this.owner = settingsFragment;
   }
}
