/*
 * Applies a value typed into the net optimizer's dialog to a global system setting and logs the
 * outcome to the main log file either way. The write is attempted even when the permission check
 * fails. A SecurityException becomes a toast and a log line, and the field update and reload still
 * follow.
 */
package app.settings;

import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

import com.brarenor.lspeedv2.jupryao.R;

import app.scripts.DateFormatter;
import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;

/**
 * OK button of the net optimizer's "open networks kept" dialog: writes the number to the global
 * setting wifi_num_open_networks_kept, logs it and shows it in the field. Blank input changes
 * nothing.
 */
public final class OpenNetworksKeptListener implements DialogInterface.OnClickListener {
   private final EditText input;
   private final NetOptimizerFragment fragment;

   public OpenNetworksKeptListener(EditText input, NetOptimizerFragment fragment) {
      this.input = input;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Example: " 3 " becomes "3", which is both stored and logged as text; nothing parses it as
      // a number here.
      String trimmed = input.getText().toString().trim();
      if (trimmed.isEmpty()) {
         return;
      }
      // The request is only made here, and the write below goes ahead at once without waiting for
      // its result.
      if (!fragment.permissionHelper.hasPermission(fragment.hostActivity)) {
         fragment.permissionHelper.requestPermission(true, "android.permission.WRITE_SECURE_SETTINGS");
      }
      SystemTweaker tweaker = fragment.systemTweaker;
      try {
         Settings.Global.putString(fragment.hostActivity.getContentResolver(), "wifi_num_open_networks_kept", trimmed);
         tweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true)
               + " WiFi num open networks kept " + trimmed, true, true, false);
      } catch (SecurityException e) {
         Toast.makeText(fragment.hostActivity, R.string.fatal_exception, Toast.LENGTH_SHORT).show();
         tweaker.appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true)
               + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false);
      }
      // Runs after both the success path and the denial path, so the field shows the typed value
      // even when the setting was not written.
      fragment.binding.wifiNumOpenNetworksKept.setText(trimmed);
      fragment.reloadSettings();
   }
}
