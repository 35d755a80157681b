/*
 * Reacts to this app's own update broadcast by saving an app_updated flag and posting a
 * notification that asks for a reboot and carries a reboot action button. The button's
 * PendingIntent starts the nested NotificationActionService, which sends the reboot command
 * through the shell held in the companion object. That shell is shared by the receiver class and
 * the service, and nothing in this class closes it.
 */
package com.brarenor.lspeed.jupryan.receivers

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker
import notification.MessageStyle
import notification.NotificationAction
import notification.NotificationBuilder

// Listen to PACKAGE_REPLACED, notify user to reboot
@Suppress("DEPRECATION")
class PackageReplacedReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val shell = SystemTweaker(1)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so the flag and notification appear only when this app's
        // own package is replaced.
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {

            //SharedPreferences for app
            val sharedPreferences = context.getSharedPreferences(
                "app_preferences",
                Context.MODE_PRIVATE
            )

            // The flag is saved before any notification work, so it is recorded even when the
            // notification is never shown.
            sharedPreferences.edit().putBoolean("app_updated", true)
                .apply()

            //Notification channel ID
            val channelID: String = "com.example.lspeedandroid"

            //Notification title
            val notificationTitle: String = context.getString(R.string.app_package_replaced)

            val notificationBuilder =
                NotificationBuilder(context, channelID)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val activityIntent = Intent(
                context,
                SplashScreenActivity::class.java
            )

            //Intent for opening the app when user taps on notification
            val resultPendingIntent: PendingIntent = with(TaskStackBuilder.create(context)) {
                addNextIntentWithParentStack(activityIntent)
                getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }

            //Intent for opening reboot service when user taps on action button
            val reboot = PendingIntent.getService(
                context,
                0,
                Intent(context, NotificationActionService::class.java).setAction("reboot"),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            //Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel uses IMPORTANCE_LOW, while the builder below sets PRIORITY_MAX. The
                // builder priority matters only before API 26, where there are no channels.
                val mNotificationChannel =
                    NotificationChannel(
                        channelID,
                        notificationTitle,
                        NotificationManager.IMPORTANCE_LOW
                    )
                mNotificationChannel.lightColor = Color.BLUE
                // Public visibility shows the full reboot prompt on a locked screen. The builder
                // visibility set below does the same before API 26.
                mNotificationChannel.lockscreenVisibility =
                    Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(
                    mNotificationChannel
                )
            }

            // Content text
            notificationBuilder.setContentText(context.getString(R.string.reboot_required))
            notificationBuilder.setStyle(
                MessageStyle().apply {
                    setBigText(
                        context.getString(R.string.on_package_replaced)
                    )
                }
            )
            notificationBuilder.contentIntent = resultPendingIntent
            notificationBuilder.notification.icon = R.drawable.ic_notification
            notificationBuilder.priority = Notification.PRIORITY_MAX
            notificationBuilder.color =
                context.resources.getColor(R.color.light_color_accent)
            // The button sends the reboot PendingIntent, which is marked FLAG_ONE_SHOT and so can
            // start the service only once.
            notificationBuilder.actions.add(
                NotificationAction(0, context.getString(R.string.action_reboot), reboot)
            )
            notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC
            notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, false)
            // The fixed ID 0 means a later update replaces this notification instead of stacking a
            // second one.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    class NotificationActionService : IntentService(
        NotificationActionService::class.java.simpleName
    ) {
        override fun onHandleIntent(intent: Intent?) {
            // Only the action string reboot does anything; any other action is ignored.
            when (intent!!.action) {
                "reboot" -> {
                    // IntentService calls onHandleIntent on its worker thread, so this command
                    // runs off the main thread.
                    shell.execCommand("svc power reboot", false, true)
                }
            }
        }
    }
}
