/*
 * Provides a home-screen widget whose tap sends a "BOOST_NOW_CLICKED" broadcast back to this
 * provider. On that broadcast it re-pushes the layout, syncs and drops the kernel caches through
 * busybox, and measures used memory before and after. It then shows and logs how much memory was
 * freed and how much is available. A shell is opened for every broadcast and closed at the end of
 * onReceive.
 */
package com.brarenor.lspeed.jupryan.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.brarenor.lspeedv2.jupryao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.scripts.KernelPaths;

import device.settings.shell.SystemTweaker;

public class WidgetBoost extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_boost);
        // The views are applied by ComponentName, so every instance of this widget gets them, not
        // just the ids passed in.
        ComponentName name = new ComponentName(context, WidgetBoost.class);
        Intent clickIntent = new Intent(context, this.getClass());
        clickIntent.setAction("BOOST_NOW_CLICKED");
        // Request code 0 and a fixed action mean every update produces the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes it.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.boost_widget, broadcast);
        appWidgetManager.updateAppWidget(name, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super lets AppWidgetProvider still turn update broadcasts into onUpdate calls.
        super.onReceive(context, intent);

        // --- Instances ---
        SystemTweaker shell = new SystemTweaker(1);

        // --- Files ---
        KernelPaths.initDirectories(context.getFilesDir(), context);

        // The timestamp is taken once at the start, so both the toast text and the log line share
        // it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault());
        String timestamp = dateFormat.format(new Date());
        if ("BOOST_NOW_CLICKED".equals(intent.getAction())) {
            // --- Instances ---
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_boost);
            // The layout is pushed again, with its tap intent, before the commands run.
            views.setOnClickPendingIntent(R.id.boost_widget, PendingIntent.getBroadcast(context, 0,
                    new Intent(context, WidgetBoost.class).setAction("BOOST_NOW_CLICKED"),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.updateAppWidget(new ComponentName(context, WidgetBoost.class), views);

            // --- Boost process ---
            long freed = shell.getUsedMemory(true);

            // sync runs first, so dirty pages are written out before drop_caches=3 frees the page
            // cache and slab objects.
            String[] sysctls = {
                    "sync",
                    KernelPaths.busyboxPath + " sysctl -w vm.drop_caches=3",
                    KernelPaths.busyboxPath + " sysctl -w vm.shrink_memory=1"
            };

            shell.execCommands(sysctls, true);

            // Worked example: 3,000,000 before and 2,800,000 after gives 200,000 / 1024 = 195.
            freed = (freed - shell.getUsedMemory(true)) / 1024;
            // Available is worked out from a fresh used-memory reading taken after the drop.
            long available = (shell.getTotalMemory(true) - shell.getUsedMemory(true)) / 1024;

            // A zero or negative difference is shown as 0, so a rise in usage never shows as a
            // negative amount freed.
            Toast.makeText(context, context.getString(R.string.memory_cleaned, freed <= 0 ? 0 : String.valueOf(freed), String.valueOf(available)), Toast.LENGTH_SHORT).show();
            shell.appendToFile(KernelPaths.mainLogPath, timestamp + ' ' + context.getString(R.string.memory_cleaned, freed <= 0 ? 0 : String.valueOf(freed), String.valueOf(available)), true, true, false);
        }
        shell.closeConnection();
    }
}
