package app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

import app.scripts.BaseFragment;
import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;

/**
 * Click handler for the battery optimisation shortcuts: 0 sets the screen timeout, 1 turns off
 * Wi-Fi scanning, 2 turns off auto sync, and any other value goes back.
 */
public final class SettingsClickListener implements View.OnClickListener {
   public final int action;
   public final OptimizeBatteryFragment owner;

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            OptimizeBatteryFragment optimizeBatteryFragment = this.owner;
            // Each change runs only with access, but its row is hidden either way, so a refused
            // tap still removes the suggestion.
            if (optimizeBatteryFragment.permissionChecker.canWriteSettings(optimizeBatteryFragment.hostActivity)) {
               SystemTweaker systemSettings = optimizeBatteryFragment.systemSettings;
               Context context = optimizeBatteryFragment.hostActivity;
               Objects.requireNonNull(systemSettings);
               // The value is in milliseconds: 15000 is 15 seconds.
               Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", 15000);
               systemSettings.appendToFile(KernelPaths.mainLogPath,
                     DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Screen off timeout 15000",
                     true, true, false);
            }
            ((LinearLayout) optimizeBatteryFragment._binding.screenTimeoutLayout).setVisibility(8);
            return;
         case 1:
            OptimizeBatteryFragment optimizeBatteryFragment2 = this.owner;
            if (optimizeBatteryFragment2.permissionChecker.canWriteSettings(optimizeBatteryFragment2.hostActivity)) {
               optimizeBatteryFragment2.systemSettings.setWifiScanAlwaysEnabled(optimizeBatteryFragment2.hostActivity, 0);
            }
            ((LinearLayout) optimizeBatteryFragment2._binding.wifiScanLayout).setVisibility(8);
            return;
         case 2:
            OptimizeBatteryFragment optimizeBatteryFragment3 = this.owner;
            if (optimizeBatteryFragment3.permissionChecker.canWriteSettings(optimizeBatteryFragment3.hostActivity)) {
               Objects.requireNonNull(optimizeBatteryFragment3.systemSettings);
               // This is process-wide master sync, not per account.
               ContentResolver.setMasterSyncAutomatically(false);
               StringBuilder sb = new StringBuilder();
               sb.append(DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true));
               sb.append(" Auto sync false");
               optimizeBatteryFragment3.systemSettings.appendToFile(KernelPaths.mainLogPath, sb.toString(), true, true, false);
            }
            ((LinearLayout) optimizeBatteryFragment3._binding.autoSyncLayout).setVisibility(8);
            return;
         default:
            // Every action value above 2 lands here.
            BaseFragment baseFragment = this.owner;
            int defaultState = OptimizeBatteryFragment.DEFAULT_STATE;
            baseFragment.hostActivity.onBackPressed();
            return;
      }
   }

   public SettingsClickListener(OptimizeBatteryFragment optimizeBatteryFragment, int action) {
      this.action = action;
      this.owner = optimizeBatteryFragment;
   }
}
