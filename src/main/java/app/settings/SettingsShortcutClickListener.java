/*
 * Click handler for three more suggestion cards on the battery optimization screen, chosen by the
 * action code. Action 0 runs a shell command through the tweaker to switch off mobile data. Action
 * 1 opens the system location settings screen. Any other value turns haptic feedback off through
 * Settings.System when writing is allowed, logging either the change or a permission denial. Each
 * branch then hides its own card.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.Objects;

import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsShortcutClickListener implements View.OnClickListener {
   public final int action;
   public final OptimizeBatteryFragment owner;

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            OptimizeBatteryFragment fragment = this.owner;
            // svc data disable is the platform shell command that switches off mobile data; the
            // card is hidden next without checking any result from it.
            fragment.systemSettings.execCommand("svc data disable", false, true);
            fragment._binding.mobileDataLayout.setVisibility(View.GONE);
            return;
         }
         case 1: {
            OptimizeBatteryFragment fragment = this.owner;
            Objects.requireNonNull(fragment);
            // This only opens the settings screen, so the card hides as soon as the screen
            // launches, not after the user changes anything.
            fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            fragment._binding.locationLayout.setVisibility(View.GONE);
            return;
         }
         default: {
            OptimizeBatteryFragment fragment = this.owner;
            // Without write permission nothing is written or logged, but the card below is still
            // hidden.
            if (fragment.permissionChecker.canWriteSettings(fragment.hostActivity)) {
               SystemTweaker systemSettings = fragment.systemSettings;
               Context context = fragment.hostActivity;
               Objects.requireNonNull(systemSettings);
               try {
                  // Stores "0" as a string value; a SecurityException from this write is caught,
                  // so the card is still hidden afterwards.
                  Settings.System.putString(context.getContentResolver(), "haptic_feedback_enabled", "0");
                  systemSettings.appendToFile(KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Haptic feedback 0",
                        true, true, false);
               } catch (SecurityException e) {
                  Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show();
                  systemSettings.appendToFile(KernelPaths.mainLogPath,
                        Intrinsics.stringPlus(DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true),
                        " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS "),
                        true, true, false);
               }
            }
            fragment._binding.hapticFeedbackLayout.setVisibility(View.GONE);
            return;
         }
      }
   }

   /**
    * The caller picks the card's behaviour by the action code.
    */
   public SettingsShortcutClickListener(OptimizeBatteryFragment fragment, int action) {
      this.action = action;
      this.owner = fragment;
   }
}
