package app.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Battery shortcut handler: 0 turns off mobile data, 1 opens location settings, and any other
 * value turns off haptic feedback.
 */
public final class SettingsShortcutClickListener implements View.OnClickListener {
   public final int action;
   public final OptimizeBatteryFragment owner;

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            OptimizeBatteryFragment optimizeBatteryFragment = this.owner;
            // Runs without the access check used by the haptic branch.
            optimizeBatteryFragment.systemSettings.execCommand("svc data disable", false, true);
            ((LinearLayout) optimizeBatteryFragment._binding.mobileDataLayout).setVisibility(8);
            return;
         case 1:
            OptimizeBatteryFragment optimizeBatteryFragment2 = this.owner;
            int defaultState = OptimizeBatteryFragment.DEFAULT_STATE;
            Objects.requireNonNull(optimizeBatteryFragment2);
            // This only opens the system screen. The row is hidden whether or not the user changes
            // anything there.
            optimizeBatteryFragment2.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            ((LinearLayout) optimizeBatteryFragment2._binding.locationLayout).setVisibility(8);
            return;
         default:
            OptimizeBatteryFragment optimizeBatteryFragment3 = this.owner;
            if (optimizeBatteryFragment3.permissionChecker.canWriteSettings(optimizeBatteryFragment3.hostActivity)) {
               SystemTweaker systemSettings = optimizeBatteryFragment3.systemSettings;
               Context context = optimizeBatteryFragment3.hostActivity;
               Objects.requireNonNull(systemSettings);
               try {
                  // Stored as the string "0", which is read as off.
                  Settings.System.putString(context.getContentResolver(), "haptic_feedback_enabled", "0");
                  systemSettings.appendToFile(KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Haptic feedback 0",
                        true, true, false);
               } catch (SecurityException e) {
                  Toast.makeText(context, R.string.fatal_exception, 0).show();
                  systemSettings.appendToFile(KernelPaths.mainLogPath,
                        Intrinsics.stringPlus(DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true),
                        " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS "),
                        true, true, false);
               }
            }
            ((LinearLayout) optimizeBatteryFragment3._binding.hapticFeedbackLayout).setVisibility(8);
            return;
      }
   }

   public SettingsShortcutClickListener(OptimizeBatteryFragment optimizeBatteryFragment, int action) {
      this.action = action;
      this.owner = optimizeBatteryFragment;
   }
}
