/*
 * Provides a home-screen widget whose tap sends "FSTRIM_NOW_CLICKED" back to this provider. On
 * that broadcast it clears the trim log and builds busybox fstrim commands for the partitions
 * enabled in "act_scripts". It runs them one by one and appends each output to the trim log and,
 * with a timestamp, to the main log.
 */
package com.brarenor.lspeed.jupryan.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.brarenor.lspeedv2.jupryao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.scripts.KernelPaths;

import device.settings.shell.SystemTweaker;

public class WidgetFstrim extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_fstrim);
        // The views are applied by ComponentName, so all instances of this widget share them.
        ComponentName name = new ComponentName(context, WidgetFstrim.class);
        Intent clickIntent = new Intent(context, this.getClass());
        clickIntent.setAction("FSTRIM_NOW_CLICKED");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.fstrim_widget, broadcast);
        appWidgetManager.updateAppWidget(name, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // --- Instances ---
        SystemTweaker shell = new SystemTweaker(1);

        // --- Files ---
        KernelPaths.initDirectories(context.getFilesDir(), context);

        // --- FSTrim ---
        SharedPreferences scriptPrefs = context.getSharedPreferences("act_scripts", Context.MODE_PRIVATE);
        // One timestamp is shared by every log line from this run.
        SimpleDateFormat dateFormat = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault());
        String timestamp = dateFormat.format(new Date());
        if ("FSTRIM_NOW_CLICKED".equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_fstrim);
            // The pushed views replace the stored ones, so they keep the tap's intent
            views.setOnClickPendingIntent(R.id.fstrim_widget, PendingIntent.getBroadcast(context, 0,
                    new Intent(context, WidgetFstrim.class).setAction("FSTRIM_NOW_CLICKED"),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.updateAppWidget(new ComponentName(context, WidgetFstrim.class), views);

            // --- Clean ---
            shell.appendToFile(KernelPaths.mainLogPath, timestamp + " FStrim is running..", true, true, false);
            // The trim log is deleted first, so afterwards it holds only this run's output.
            shell.removePath(KernelPaths.trimLogPath, true);

            // The defaults are cache, data and system on, and persist off. If all are off, the
            // list stays empty and only the "running" line is logged.
            List<String> commands = new ArrayList<>();
            if (scriptPrefs.getBoolean("trim_cache", true)) {
                commands.add(KernelPaths.busyboxPath + " fstrim -v /cache");
            }

            if (scriptPrefs.getBoolean("trim_data", true)) {
                commands.add(KernelPaths.busyboxPath + " fstrim -v /data");
            }

            if (scriptPrefs.getBoolean("trim_persist", false)) {
                commands.add(KernelPaths.busyboxPath + " fstrim -v /persist");
            }

            if (scriptPrefs.getBoolean("trim_system", true)) {
                commands.add(KernelPaths.busyboxPath + " fstrim -v /system");
            }

            // An exception from any command stops the loop, so the partitions after it are not
            // trimmed.
            try {
                Iterator<String> iterator = commands.iterator();

                while(iterator.hasNext()) {
                    String command = iterator.next();
                    // Each command runs on its own, and its output is written to both logs before
                    // the next one starts.
                    String output = shell.execCommand(command, false, true);
                    shell.appendToFile(KernelPaths.trimLogPath, output, true, true, false);
                    shell.appendToFile(KernelPaths.mainLogPath, timestamp + ' ' + output, true, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("fstrim", "Not possible to trim");
            }
            shell.closeConnection();
        }
    }
}
