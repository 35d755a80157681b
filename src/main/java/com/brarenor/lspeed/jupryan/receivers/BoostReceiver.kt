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
import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker
import notification.MessageStyle
import notification.NotificationBuilder
import app.scripts.KernelPaths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Cleans the RAM and reports how much memory has been freed
class BoostReceiver : BroadcastReceiver() {

    /**
     * Runs the whole boost inside onReceive, which the platform calls on the main thread. The
     * shell opened here is closed at the end.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onReceive(context: Context, intent: Intent) {
        // Shell
        with(
            SystemTweaker(1)
        ) {

            // Every line this run writes to the log starts with this one timestamp.
            val dateFormat = "[HH:mm:ss dd-MM-yyyy]"
            val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
            val time = sdf.format(Date())

            // Prepare busybox and script files
            KernelPaths.initDirectories(context.filesDir, context)

            // Memory freed by the boost
            var memoryFreedFeedback: Long = 0

            // SharedPreferences for app
            val appPreferences = context.getSharedPreferences(
                "app_preferences",
                Context.MODE_PRIVATE
            )

            // Get used memory value before boost memory
            val beforeClean = getUsedMemory(true)

            // sync runs first so dirty pages are written back, because drop_caches=3 only frees
            // clean page cache, dentries and inodes.
            val boostCommand = arrayOf(
                    "sync",
                    KernelPaths.busyboxPath + " sysctl -w vm.drop_caches=3",
                    KernelPaths.busyboxPath + " sysctl -w vm.shrink_memory=1")

            // Used memory is read just before and just after this call, so the difference covers
            // only this boost.
            execCommands(boostCommand, true)

            // Get used memory value after boostMemory
            val afterClean = getUsedMemory(true)

            // Subtract result from afterClean with beforeClean
            // This way we know how much actually have been freed
            memoryFreedFeedback = beforeClean - afterClean

            // Scale down by 1024
            memoryFreedFeedback /= 1024

            // Calculate how much RAM is available
            val availMemory = (getTotalMemory(true) - getUsedMemory(true)) / 1024

            // Example: 3,145,728 used before and 2,097,152 after gives 1,048,576, which becomes
            // 1024 after the division. A zero or negative result, seen when usage grew meanwhile,
            // is logged and shown as 0. availMemory comes from a separate reading taken after the
            // boost.
            val logFilePath = KernelPaths.mainLogPath!!

            // Write how much mb have been freed, and how much ram is available
            appendToFile(
                logFilePath,
                "$time" + " " +
                        context.getString(
                            R.string.memory_cleaned,
                            if (memoryFreedFeedback > 0)
                                memoryFreedFeedback.toString()
                            else 0,
                            availMemory.toString()
                        ),
                true,
                true,
                false
            )

            //Check if show RAM Boost notification
            if (appPreferences.getBoolean("boost_scheduler_notification", true)) {

                // Notification channel ID
                val channelID: String = "boost_scheduler"

                // Notification title
                val notificationTitle: String =
                    context.getString(R.string.boost_scheduler)

                val notificationBuilder =
                    NotificationBuilder(context, channelID)
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val activityIntent =
                    Intent(context, SplashScreenActivity::class.java)

                //Intent for opening the app when user taps on notification
                val contentIntent: PendingIntent = with(TaskStackBuilder.create(context)) {
                    addNextIntentWithParentStack(activityIntent)
                    // FLAG_IMMUTABLE is required when targeting Android 12 or newer. Request code
                    // 0 with an equal intent returns the same PendingIntent the other receivers
                    // use for their tap action.
                    getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }

                //Create notification channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 a notification needs a channel. Creating a channel whose ID
                    // already exists does not change its importance, so IMPORTANCE_MIN only takes
                    // effect the first time.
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

                // Content title
                notificationBuilder.contentTitle =
                    NotificationBuilder.formatText(context.getString(R.string.boost_scheduler))
                notificationBuilder.setStyle(
                    MessageStyle().apply {
                        setBigText(
                            context.getString(
                                R.string.memory_cleaned,
                                if (memoryFreedFeedback > 0)
                                    memoryFreedFeedback.toString()
                                else 0,
                                availMemory.toString()
                            )
                        )
                    }
                )
                notificationBuilder.notification.icon = R.drawable.ic_notification
                // PRIORITY_MIN is the pre-API-26 counterpart of the channel's IMPORTANCE_MIN.
                notificationBuilder.priority = Notification.PRIORITY_MIN
                notificationBuilder.color =
                    context.resources.getColor(R.color.light_color_accent)
                notificationBuilder.contentIntent = contentIntent
                notificationBuilder.autoCancel = false
                notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, false)
                // ID 5 replaces the previous boost notification instead of stacking a new one. It
                // is distinct from the fstrim (6) and update (0) IDs.
                notificationManager.notify(5, notificationBuilder.build())
            }

            // Closed only after the log write, which also goes through this shell.
            closeConnection()

        }

    }
}
