/*
 * Provides a home-screen widget that toggles monochrome display through the shell when tapped. On
 * "MONOCHROME_CLICKED" it re-pushes the layout and asks the shell to grant WRITE_SECURE_SETTINGS
 * if the app lacks it. It then reads the current color-correction state and sets monochrome to the
 * opposite value. onUpdate wires the tap to that broadcast.
 */
package com.brarenor.lspeed.jupryan.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import com.brarenor.lspeedv2.jupryao.R;

import device.settings.shell.SystemTweaker;

public class WidgetMonochrome extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("MONOCHROME_CLICKED".equals(intent.getAction())) {

            // --- Instances ---
            SystemTweaker grantShell = new SystemTweaker(1);
            SystemTweaker shell = new SystemTweaker(1);

            // --- Widget ---
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_monochrome);
            // The pushed views replace the stored ones, so they keep the tap's intent
            views.setOnClickPendingIntent(R.id.monochrome_widget, PendingIntent.getBroadcast(context, 0,
                    new Intent(context, WidgetMonochrome.class).setAction("MONOCHROME_CLICKED"),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.updateAppWidget(new ComponentName(context, WidgetMonochrome.class), views);

            // --- Grant permission ---
            if (context.checkCallingOrSelfPermission("android.permission.WRITE_SECURE_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {"android.permission.WRITE_SECURE_SETTINGS"};
                int length = permissions.length;
                int index = 0;

                while(index < length) {
                    String permission = permissions[index];
                    ++index;
                    grantShell.execCommand("pm grant " + context.getPackageName() + " " + permission, false, true);
                }
            }

            // A result of 0 turns monochrome on with 1. Any other value turns it off with 0.
            if (shell.isColorCorrectionEnabled(context) == 0) {
                shell.setMonochrome(context, 1);
            } else {
                shell.setMonochrome(context, 0);
            }

            shell.closeConnection();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_monochrome);
        // The views are applied by ComponentName, so all instances of this widget share them.
        ComponentName name = new ComponentName(context, WidgetMonochrome.class);
        Intent clickIntent = new Intent(context, this.getClass());
        clickIntent.setAction("MONOCHROME_CLICKED");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.monochrome_widget, broadcast);
        appWidgetManager.updateAppWidget(name, views);
    }
}
