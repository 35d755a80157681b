/*
 * Provides a home-screen widget whose tap sends "SCREEN_OFF_CLICKED" to this provider. The
 * provider re-pushes its layout and sends a power key event through the shell.
 */
package com.brarenor.lspeed.jupryan.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brarenor.lspeedv2.jupryao.R;

import device.settings.shell.SystemTweaker;

public final class WidgetScreenOff extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_off);
        ComponentName name = new ComponentName(context, WidgetScreenOff.class);
        Intent clickIntent = new Intent(context, WidgetScreenOff.class);
        clickIntent.setAction("SCREEN_OFF_CLICKED");
        // Request code 0 with a fixed action yields the same PendingIntent on every update, and
        // FLAG_UPDATE_CURRENT keeps it refreshed.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.screen_off_widget, broadcast);
        appWidgetManager.updateAppWidget(name, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Any other broadcast, including updates handled by super, skips the shell entirely.
        if ("SCREEN_OFF_CLICKED".equals(intent.getAction())) {
            SystemTweaker shell = new SystemTweaker(1);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_off);
            // The pushed views replace the stored ones, so they keep the tap's intent
            views.setOnClickPendingIntent(R.id.screen_off_widget, PendingIntent.getBroadcast(context, 0,
                    new Intent(context, WidgetScreenOff.class).setAction("SCREEN_OFF_CLICKED"),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.updateAppWidget(new ComponentName(context, WidgetScreenOff.class), views);
            // Key code 26 is Android's KEYCODE_POWER, so this acts like pressing the power button.
            shell.execCommand("input keyevent 26", false, true);
            shell.closeConnection();
        }
    }
}
