/*
 * Click handler for the battery optimization screen, with the action code picking the button.
 * Actions 0 to 2 each apply one power-saving change (a 15 s screen timeout, the Wi-Fi scan call
 * with 0, master auto-sync off), but only when the fragment's permission checker reports that
 * settings can be written. They then hide that suggestion's layout either way. Any other action
 * acts like the Back button.
 */
package app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import java.util.Objects;

import app.scripts.BaseFragment;
import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;

public final class SettingsClickListener implements View.OnClickListener {
   public final int action;
   public final OptimizeBatteryFragment owner;

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            OptimizeBatteryFragment fragment = this.owner;
            // The permission is checked on every click, so a grant made in between is picked up
            // without reopening the screen.
            if (fragment.permissionChecker.canWriteSettings(fragment.hostActivity)) {
               SystemTweaker systemSettings = fragment.systemSettings;
               Context context = fragment.hostActivity;
               Objects.requireNonNull(systemSettings);
               // 15000 ms is 15 seconds; the log line records that same number.
               Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", 15000);
               systemSettings.appendToFile(KernelPaths.mainLogPath,
                     DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Screen off timeout 15000",
                     true, true, false);
            }
            // The hide sits outside the permission check, so the card disappears even when nothing
            // was written.
            fragment._binding.screenTimeoutLayout.setVisibility(View.GONE);
            return;
         }
         case 1: {
            OptimizeBatteryFragment fragment = this.owner;
            if (fragment.permissionChecker.canWriteSettings(fragment.hostActivity)) {
               fragment.systemSettings.setWifiScanAlwaysEnabled(fragment.hostActivity, 0);
            }
            fragment._binding.wifiScanLayout.setVisibility(View.GONE);
            return;
         }
         case 2: {
            OptimizeBatteryFragment fragment = this.owner;
            if (fragment.permissionChecker.canWriteSettings(fragment.hostActivity)) {
               Objects.requireNonNull(fragment.systemSettings);
               // This is a static, device-wide switch that turns automatic sync off for all
               // accounts; the log line is written after it.
               ContentResolver.setMasterSyncAutomatically(false);
               StringBuilder sb = new StringBuilder();
               sb.append(DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true));
               sb.append(" Auto sync false");
               fragment.systemSettings.appendToFile(KernelPaths.mainLogPath, sb.toString(), true, true, false);
            }
            fragment._binding.autoSyncLayout.setVisibility(View.GONE);
            return;
         }
         default: {
            BaseFragment fragment = this.owner;
            // Any action other than 0 to 2 acts as a back button for the host activity.
            fragment.hostActivity.onBackPressed();
            return;
         }
      }
   }

   /**
    * The caller picks the button's behaviour by the action code.
    */
   public SettingsClickListener(OptimizeBatteryFragment fragment, int action) {
      this.action = action;
      this.owner = fragment;
   }
}
