/*
 * Toggle listener for the settings screen that saves the new checked state into the app
 * preferences under one of four boolean keys, chosen by the action code. Each branch quietly skips
 * the save when the preferences, the editor or the edited result is null. apply updates memory at
 * once and writes to disk in the background. Only action 1 then recreates the host activity, so
 * its change shows in the rebuilt UI; the other actions only save.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.scripts.BaseScriptFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * 0, 1 and 2 map to their own keys; any other value writes the key in the default branch.
    */
   public final int action;
   public final SettingsFragment owner;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      switch (this.action) {
         case 0: {
            BaseScriptFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            SharedPreferences prefs = fragment.appPrefs;
            // appPrefs can be null here, and then the switch changes on screen but nothing is
            // stored.
            if (prefs != null) {
               android.content.SharedPreferences.Editor editor = prefs.edit();
               if (editor != null) {
                  android.content.SharedPreferences.Editor updated = editor.putBoolean("fstrim_scheduler_notification", isChecked);
                  if (updated != null) {
                     updated.apply();
                  }
               }
            }
            return;
         }
         case 1: {
            SettingsFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            SharedPreferences prefs = fragment.appPrefs;
            if (prefs != null) {
               android.content.SharedPreferences.Editor editor = prefs.edit();
               if (editor != null) {
                  android.content.SharedPreferences.Editor updated = editor.putBoolean("show_animations", isChecked);
                  if (updated != null) {
                     updated.apply();
                  }
               }
            }
            // Recreate comes after apply, so the new activity reads the updated value;
            // checkNotNull throws if the fragment has no host activity.
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            activity.recreate();
            return;
         }
         case 2: {
            BaseScriptFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            SharedPreferences prefs = fragment.appPrefs;
            if (prefs != null) {
               android.content.SharedPreferences.Editor editor = prefs.edit();
               if (editor != null) {
                  android.content.SharedPreferences.Editor updated = editor.putBoolean("show_toast", isChecked);
                  if (updated != null) {
                     updated.apply();
                  }
               }
            }
            return;
         }
         default: {
            BaseScriptFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            SharedPreferences prefs = fragment.appPrefs;
            if (prefs != null) {
               android.content.SharedPreferences.Editor editor = prefs.edit();
               if (editor != null) {
                  android.content.SharedPreferences.Editor updated = editor.putBoolean("apply_on_boot", isChecked);
                  if (updated != null) {
                     updated.apply();
                  }
               }
            }
            return;
         }
      }
   }

   /**
    * The caller picks which preference this switch controls by the action code.
    */
   public PrefSwitchListener(SettingsFragment fragment, int action) {
      this.action = action;
      this.owner = fragment;
   }
}
