/*
 * Handles the system boot broadcast. If the "apply_on_boot" preference allows it, it starts
 * BootService, as a foreground service on newer Android versions and as a plain service on older
 * ones.
 */
package com.brarenor.lspeed.jupryan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.brarenor.lspeed.jupryan.services.BootService;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        // Any other action sent to this receiver is ignored.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            // From Android 8.0 (API 26), apps can't start background services from the background,
            // so the start has to be a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The preference defaults to true, so on a fresh install the service starts on
                // boot.
                if (preferences.getBoolean("apply_on_boot", true)) {
                    Intent serviceIntent = new Intent(context, BootService.class);
                    context.startForegroundService(serviceIntent);
                }
            } else if (preferences.getBoolean("apply_on_boot", true)) {
                Intent serviceIntent = new Intent(context, BootService.class);
                context.startService(serviceIntent);
            }
        }
    }
}
