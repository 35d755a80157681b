/*
 * Runs fstrim on a chosen set of partitions through a SystemTweaker shell, writes each result to
 * the trim log and the main log, and may post a low-priority notification with the outcome. The
 * act_scripts preferences decide which partitions are trimmed, and app_preferences decides whether
 * the notification is shown. KernelPaths.initDirectories runs first because the log paths are read
 * with !! afterwards. The trim log is cleared, filled by the command loop, then read back as the
 * notification text, so that file is what links the two halves.
 */
package com.brarenor.lspeed.jupryan.receivers

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker
import notification.MessageStyle
import notification.NotificationBuilder
import app.scripts.KernelPaths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Runs fstrim on the selected partitions and reports the result

@Suppress("DEPRECATION")
class FstrimReceiver : BroadcastReceiver() {

    @SuppressLint("SimpleDateFormat")
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {

        // Prepare busybox and script files
        KernelPaths.initDirectories(context.filesDir, context)

        // SharedPreferences
        val appPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // Shell
        val shell = SystemTweaker(1)

        // SharedPreferences for act_scripts
        val scriptPreferences = context.getSharedPreferences("act_scripts", Context.MODE_PRIVATE)

        // The timestamp is taken once, so the start line and every per-partition line in the main
        // log carry the same start time, however long trimming takes.
        val dateFormat = "[HH:mm:ss dd-MM-yyyy]"
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        val time = sdf.format(Date())

        shell.appendToFile(
                KernelPaths.mainLogPath!!,
            "$time FStrim is running..", true, true, false)

        val fstrimPath: String = KernelPaths.trimLogPath!!

        // Clearing the trim log first means the notification shows only this run's output instead
        // of text appended to an earlier run's.
        shell.removePath(fstrimPath, true)

        val commands: MutableList<String> = ArrayList()

        // A partition is added only when its flag is set. Cache, data and system default to on and
        // persist to off, so with no saved choices three commands run. If all four are off, the
        // list is empty and the loop does nothing.
        if (scriptPreferences.getBoolean("trim_cache", true)) {
            commands.add(KernelPaths.busyboxPath + " fstrim -v /cache")
        }

        if (scriptPreferences.getBoolean("trim_data", true)) {
            commands.add(KernelPaths.busyboxPath + " fstrim -v /data")
        }

        if (scriptPreferences.getBoolean("trim_persist", false)) {
            commands.add(KernelPaths.busyboxPath + " fstrim -v /persist")
        }

        if (scriptPreferences.getBoolean("trim_system", true)) {
            commands.add(KernelPaths.busyboxPath + " fstrim -v /system")
        }

        // One try wraps the whole loop, so an exception on one partition skips every partition
        // after it. Output already appended to both logs stays there.
        try {
            for (i in commands.indices) {

                // Perform trim
                val trimResult = shell.execCommand(commands[i], false, true)

                // Save trim log to file
                shell.appendToFile(fstrimPath, trimResult, true, true, false)

                // Append trim log output to main log file
                shell.appendToFile(
                    KernelPaths.mainLogPath!!,
                    time + " " + trimResult, true, true, false)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.d("fstrim", "Not possible to trim")
        }

        // Check if show Fstrim notification
        if (
            appPreferences.getBoolean(
                "fstrim_scheduler_notification",
                true
            )
        ) {

            // Notification channel ID
            val channelID: String = "fstrim_scheduler"

            //Notification title
            val notificationTitle: String = context.getString(R.string.fstrim_scheduler)

            val notificationBuilder =
                NotificationBuilder(context, channelID)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val activityIntent = Intent(context, SplashScreenActivity::class.java)

            //Intent for opening the app when user taps on notification
            val contentIntent: PendingIntent = with(TaskStackBuilder.create(context)) {
                addNextIntentWithParentStack(activityIntent)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each
                // run instead of creating new ones.
                getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }

            //Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26. Calling this on every run with the same ID does
                // not reset the importance the user may have changed.
                val mNotificationChannel =
                    NotificationChannel(
                        channelID,
                        notificationTitle,
                        NotificationManager.IMPORTANCE_MIN
                    )
                notificationManager.createNotificationChannel(
                    mNotificationChannel
                )
            }


            // This is read after the loop, so it holds only the output of commands that finished
            // before any exception.
            val trimResult: String = shell.readFileWithShell(
                fstrimPath, false, true, true
            )

            // Content title
            notificationBuilder.contentTitle =
                NotificationBuilder.formatText(context.getString(R.string.fstrim_scheduler))
            notificationBuilder.setStyle(
                MessageStyle().apply {
                    // An empty trim log, as when every partition flag is off, switches the text to
                    // not_trimmed, and the trimResult read above goes unused.
                    setBigText(
                        if (shell.isFileEmpty(fstrimPath, true)) {
                            context.getString(R.string.not_trimmed)
                        } else {
                            trimResult
                        }
                    )
                }
            )
            notificationBuilder.notification.icon = R.drawable.ic_notification
            // PRIORITY_MIN matches IMPORTANCE_MIN on versions before API 26.
            notificationBuilder.priority = Notification.PRIORITY_MIN
            notificationBuilder.color =
                context.resources.getColor(R.color.light_color_accent)
            notificationBuilder.contentIntent = contentIntent
            // With autoCancel off and the ongoing flag cleared, the notification stays after a tap
            // but can still be swiped away.
            notificationBuilder.autoCancel = false
            notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, false)
            // The fixed ID 6 makes each run replace the previous fstrim notification rather than
            // add another.
            notificationManager.notify(6, notificationBuilder.build())
        }

        // This must come after readFileWithShell and isFileEmpty, which still use the shell.
        shell.closeConnection()

    }
}
