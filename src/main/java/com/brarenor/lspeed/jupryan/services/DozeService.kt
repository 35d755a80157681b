/*
 * Keeps a foreground service alive that forces the device into deep idle soon after the screen
 * turns off and takes it back out when the screen turns on. onCreate registers the inner
 * ScreenReceiver, and onStartCommand posts the ongoing notification. On each broadcast the
 * receiver rereads two options from a file and writes -1000 to the process's oom_score_adj. It
 * then either schedules enterDoze on dozeTimer under a timed partial wake lock, or cancels the
 * timer and calls exitDoze. The timer, the wake lock, the two option flags and the shell helper
 * are shared by every broadcast, timer task and onDestroy, which undoes the same state in reverse.
 */
package com.brarenor.lspeed.jupryan.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity
import com.brarenor.lspeedv2.jupryao.R

import notification.NotificationBuilder

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import app.permissions.PermissionHelper

import device.settings.shell.SystemTweaker

import app.settings.LogHelper

import app.scripts.DateFormatter
import app.scripts.KernelPaths

class DozeService : Service() {

    /**
     * Tag used for every logcat line written by this service and its receiver.
     */
    private val logTag = "L Speed doze service"

    /**
     * Assigned in onCreate and used by the receiver to create each partial wake lock.
     */
    private lateinit var powerManager: PowerManager
    /**
     * A cancelled java.util.Timer rejects new tasks, so each path that schedules doze first
     * cancels this one and assigns a fresh Timer.
     */
    private lateinit var dozeTimer: Timer
    /**
     * Holds the most recently created wake lock. Receiver branches replace it, and timer tasks and
     * onDestroy release whatever it holds at the time they run.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Registered in onCreate and unregistered in onDestroy. Both calls must stay paired, or the
     * receiver is leaked or unregistering throws.
     */
    private lateinit var screenReceiver: ScreenReceiver

    /**
     * Shell helper that runs the dumpsys commands, file writes and settings reads. Its connection
     * is closed after each broadcast and again in onDestroy.
     */
    private val shell = SystemTweaker(1)
    private val permissionChecker: PermissionHelper =
        PermissionHelper()

    /**
     * Refreshed by reloadSettings on every broadcast. When true, screen-off skips doze while
     * plugged in, and a charger connection can end doze.
     */
    private var disableWhenCharging = false
    /**
     * Refreshed by reloadSettings. When true, and the settings-write check passes, enterDoze
     * restricts the display sensors and exitDoze re-enables them.
     */
    private var disableMotionDetection = false

    /**
     * Service on create
     */
    override fun onCreate() {
        super.onCreate()

        Log.d(logTag, "onCreate called, service created")

        /* Initialize screen receiver */
        screenReceiver = ScreenReceiver()

        /* Initialize timer */
        dozeTimer = Timer()

        /* Srab power manager instance */
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        /* Screen state intent filter */
        val screenFilter = IntentFilter()
        // SCREEN_ON and SCREEN_OFF are delivered only to receivers registered at runtime, so this
        // filter must be registered from code rather than declared in a manifest.
        screenFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        screenFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)

        /* DeviceIdleState */
        screenFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        // The light-idle action string is only added from Android N onward. Before that, only the
        // deep-idle change broadcast is watched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            screenFilter.addAction("android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED")

        /* Register receiver */
        registerReceiver(screenReceiver, screenFilter)

        /* Check DUMP permission */
        if (checkCallingOrSelfPermission("android.permission.DUMP") !=
            PackageManager.PERMISSION_GRANTED)
            // DUMP gates dumpsys access. When it is not granted, the permission name is handed to
            // the helper with a true flag, and onCreate carries on either way.
            permissionChecker.requestPermission(true, "android.permission.DUMP")
    }

    /**
     * What should happens when service starts
     *
     * @param intent
     * @param flags
     * @param startId
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Builds an ongoing, silent, minimum-priority notification and promotes the service to the
        // foreground. This runs on every start command, so repeat starts simply re-post the same
        // notification id.
        Log.d(logTag, "onStartCommand called, service started")

        /* Notification channel name */
        val notificationChannelName = getString(R.string.aggressive_doze)

        /* Notification builder */
        val notificationBuilder =
            NotificationBuilder(
                this,
                "doze_service"
            )

        /* Notification manager */
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A tap on the notification opens the splash activity with its declared parent stack
        // rebuilt behind it.
        val notificationIntent = Intent(this, SplashScreenActivity::class.java)

        /* Create stack builder */
        val stackBuilder = TaskStackBuilder.create(this)
        // The PendingIntent uses request code 0 with UPDATE_CURRENT, so repeated starts reuse and
        // refresh one intent. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
        // above.
        stackBuilder.addNextIntentWithParentStack(notificationIntent)

        /* Create notification intent */
        val pendingIntent =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // From Android O a notification needs an existing channel. The id here must match the
        // "doze_service" id given to NotificationBuilder above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /* Create Notification Channel */
            val notificationChannel = NotificationChannel(
                "doze_service",
                notificationChannelName,
                NotificationManager.IMPORTANCE_MIN
            )
            // Creating a channel that already exists does not fail, so calling this on every start
            // is harmless.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Title and text come from string resources; tapping uses the pendingIntent built above.
        notificationBuilder.setContentTitle(getString(R.string.l_speed_is_running))
        notificationBuilder.setContentText(getString(R.string.tap_to_open_app))
        notificationBuilder.notification.icon = R.drawable.ic_notification
        notificationBuilder.priority = Notification.PRIORITY_MIN
        notificationBuilder.color = resources.getColor(R.color.light_color_accent)
        notificationBuilder.contentIntent = pendingIntent
        // ONLY_ALERT_ONCE together with a null sound and null vibration keeps re-posting silent.
        // ONGOING_EVENT makes the notification non-dismissable.
        notificationBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
        notificationBuilder.setSound(null)
        notificationBuilder.notification.vibrate = null
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true)

        /* Start service in foreground */
        startForeground(
            2,
            notificationBuilder.build()
        )

        /* Restart service if it gets killed */
        return START_STICKY
    }

    /**
     * Release wakelock
     */
    private fun releaseWakeLock(wakeLock: PowerManager.WakeLock?) {
        // Releases only a lock that exists and is still held. This means a lock whose timed
        // acquire already expired, or a null field, is skipped and does not throw.
        if (wakeLock != null && wakeLock.isHeld) {
            Log.i(logTag, "Disabling wakelock")
            wakeLock.release()
            Log.i(logTag, "Wakelock disabled")
        }
    }

    /**
     * Started rather than bound, so binding is refused with null.
     */
    override fun onBind(intent: Intent): IBinder? {
        Log.d(logTag, "onBind called, returning null")
        return null
    }

    /**
     * What should happen on service destroy?
     */
    override fun onDestroy() {
        // Teardown order: stop pending doze tasks first so none fire afterwards, take the device
        // out of forced idle, close the shell, drop the lock, and finally stop receiving
        // broadcasts.
        super.onDestroy()

        Log.d(logTag, "onDestroy called, service destroyed")

        /* Stop doze timer */
        dozeTimer.cancel()

        /* Call function which will exit device from doze */
        exitDoze(this@DozeService)

        /* Close streams */
        shell.closeConnection()

        /* Release wakelock */
        releaseWakeLock(wakeLock)

        /* Broadcast receiver */
        unregisterReceiver(screenReceiver)
    }

    /**
     * Called when the app task is removed
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        // Only logs; removing the app task does not stop this service.
        super.onTaskRemoved(rootIntent)

        Log.d(logTag, "onTaskRemoved called")
    }

    /**
     * Broadcast receiver for screen on and off
     */
    inner class ScreenReceiver : BroadcastReceiver() {

        /**
         * Overwritten with this process's pid on every broadcast, so /proc/$pid points at the
         * service's own process.
         */
        var pid = 0

        /**
         * Runs on the main thread for each registered action. Every branch rewrites oom_score_adj,
         * then either schedules, cancels or undoes forced idle, and the shell connection is closed
         * at the end.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // Directories are set up on every broadcast before any KernelPaths value such as
            // mainLogPath or actScriptsPath is used below.
            KernelPaths.initDirectories(
                context.filesDir,
                context
            )

            // Lock-after-timeout from secure settings, in milliseconds, with 5000 when unset. It
            // sets both the doze delay and the wake-lock length below.
            val screenOffTimeout: Int =
                Settings.Secure.getInt(
                    context.contentResolver,
                    "lock_screen_lock_after_timeout",
                    5000
                )

            pid = android.os.Process.myPid()

            // Options are read before dispatch, so a change in the options file takes effect on
            // the next broadcast without restarting the service.
            reloadSettings()

            /* Check for screen state receiver */
            when (intent.action) {

                /* Screen is off */
                Intent.ACTION_SCREEN_OFF -> {
                    // -1000 is the kernel's lowest oom_score_adj, which excludes the process from
                    // the out-of-memory killer. Every branch rewrites it.
                    Log.d(logTag, "Screen OFF")

                    /* Set linux out of memory killer adjustment */
                    shell.appendToFile(
                        "/proc/$pid/oom_score_adj",
                        "-1000",
                        false,
                        true,
                        false
                    )

                    /* If disableCharging enabled and phone is charging, skip entering doze */
                    if (disableWhenCharging) {
                        /* Get current battery state */
                        val batteryIntent: Intent? =
                            context.registerReceiver(
                                null,
                                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                            )

                        // A sticky ACTION_BATTERY_CHANGED intent is read by registering a null
                        // receiver. A null intent, or a plugged value of 0, counts as not
                        // charging.
                        val isCharging: Boolean =
                            batteryIntent != null && batteryIntent.getIntExtra(
                                BatteryManager.EXTRA_PLUGGED,
                                0
                            ) != 0

                        // This returns early, so the shell connection is closed here because the
                        // close at the end of onReceive is skipped.
                        if (isCharging) {
                            /* Don't enter doze because charging */
                            Log.i(logTag, "Disable when charging enabled, skip entering Doze")
                            shell.closeConnection()

                            return
                        }
                    }

                    /* User not in phone call */
                    if (!shell.isInAudioMode(context) || !shell.isInCall(context)) {

                        /* Acquire wakelock */
                        wakeLock =
                            powerManager.newWakeLock(
                                PowerManager.PARTIAL_WAKE_LOCK,
                                "com.example.lspeedandroid:enter_doze_wakelock"
                            )

                        // The condition above skips doze only when both audio mode and the call
                        // check are true. If either is false, doze is scheduled.
                        Log.i(logTag, "Acquiring EnterDozeWakelock")

                        // The lock lasts 5000 ms longer than the delay. With the default of 5000,
                        // the lock is held for 10000 ms and the task runs at 5000 ms, so the CPU
                        // stays awake until the task fires.
                        wakeLock?.acquire((screenOffTimeout + 5000).toLong())

                        /* Timer task */
                        dozeTimer.cancel()
                        dozeTimer = Timer()
                        // Only one pending doze task exists at a time, because the previous timer
                        // was cancelled before this one replaced it.
                        Log.d(logTag, "Delaying doze for ${screenOffTimeout}ms")

                        // The task runs on the Timer's own thread, not the main thread. It reads
                        // the wakeLock field when it runs, so it releases whichever lock is stored
                        // at that moment.
                        dozeTimer.schedule(object : TimerTask() {
                            override fun run() {
                                /* Enter doze after the screen lock timeout (5000ms by default) */
                                enterDoze(this@DozeService, context)

                                /* Release wakelock */
                                releaseWakeLock(wakeLock)
                            }
                        }, screenOffTimeout.toLong())
                    } else
                        Log.i(logTag, "User in phone call, skip entering Doze")
                }

                /* Screen is on */
                Intent.ACTION_SCREEN_ON -> {
                    // Screen on cancels any pending doze task and its lock first, so a short
                    // screen-off does not force idle after the user returns.
                    Log.d(logTag, "Screen ON")

                    /* Set linux out of memory killer adjustment */
                    shell.appendToFile(
                        "/proc/$pid/oom_score_adj",
                        "-1000",
                        false,
                        true,
                        false
                    )

                    /* Release wakelocks */
                    releaseWakeLock(wakeLock)

                    /* Stop doze timer */
                    dozeTimer.cancel()

                    /* If not in active state, exit doze */
                    if (getIdleState(this@DozeService) != "ACTIVE") {
                        /* Disable doze */
                        exitDoze(context)
                    }
                }

                // Plugging in cancels pending doze. Forced idle is ended only when the
                // disableWhenCharging option is on and either the state is IDLE or the display
                // check fails.
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d(logTag, "Charger connected")

                    /* Set linux out of memory killer adjustment */
                    shell.appendToFile(
                        "/proc/$pid/oom_score_adj",
                        "-1000",
                        false,
                        true,
                        false
                    )

                    /* Release wakelock */
                    releaseWakeLock(wakeLock)

                    /* Stop doze timer */
                    dozeTimer.cancel()

                    /* If in idle state or display not in state, exit doze */
                    if (getIdleState(this@DozeService) == "IDLE"
                                || !shell.hasDisplayInState(context)
                    ) {
                        /* Disable doze when charging setting is enabled */
                        if (disableWhenCharging) {
                            /* Disable doze */
                            exitDoze(context)
                        }
                    }
                }

                /* Used for doze mode changing */
                PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED -> {
                    // getIdleState runs dumpsys deviceidle each time it is called, so this branch
                    // runs it several times per broadcast.
                    Log.d(logTag, "Device received ACTION_DEVICE_IDLE_MODE_CHANGED broadcast")

                    Log.d(logTag, "IDLE_MODE: ${getIdleState(this@DozeService)}")

                    // Appends a timestamped idle-state line to the main log. The following call
                    // appends the shell's text property after another timestamp.
                    shell.appendToFile(
                        KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " IDLE_MODE: ${getIdleState(this@DozeService)}",
                        true,
                        true,
                        false
                    )

                    shell.appendToFile(
                        KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + shell.text,
                        true,
                        true,
                        false
                    )

                    /* Set linux out of memory killer adjustment */
                    shell.appendToFile(
                        "/proc/$pid/oom_score_adj",
                        "-1000",
                        false,
                        true,
                        false
                    )

                    /* If doze mode is idle maintenance, re-enter doze after one minute */
                    if (!shell.hasDisplayInState(context) && getIdleState(this@DozeService) == "IDLE_MAINTENANCE") {
                        // Reached only when the display check fails and the state is
                        // IDLE_MAINTENANCE. The service then waits out a fixed 60000 ms window and
                        // forces idle again.
                        Log.d(logTag, "Device exited Doze for maintenance")
                        LogHelper.logEntry(
                            true,
                            true,
                            " Device exited Doze for maintenance",
                            shell,
                            KernelPaths.mainLogPath,
                            true,
                            true,
                            false
                        )
                        shell.appendToFile(
                            KernelPaths.mainLogPath,
                            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + shell.text,
                            true,
                            true,
                            false
                        )

                        /* Acquire wakelock */
                        wakeLock =
                            powerManager.newWakeLock(
                                PowerManager.PARTIAL_WAKE_LOCK,
                                "com.example.lspeedandroid:enterdozewakelock"
                            )
                        Log.i(logTag, "Acquiring IdleMaintenanceWakelock")
                        // A 65000 ms lock against a 60000 ms delay leaves the same 5000 ms margin
                        // as the screen-off path.
                        wakeLock?.acquire(65000)

                        /* Timer task */
                        dozeTimer.cancel()
                        // This replaces any screen-off doze task that is still pending, so only
                        // the maintenance re-entry remains scheduled.
                        dozeTimer = Timer()
                        Log.d(logTag, "Idle maintenance will last for 1 minute")
                        LogHelper.logEntry(
                            true,
                            true,
                            " Idle maintenance will last for 1 minute",
                            shell,
                            KernelPaths.mainLogPath,
                            true,
                            true,
                            false
                        )
                        shell.appendToFile(
                            KernelPaths.mainLogPath,
                            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + shell.text,
                            true,
                            true,
                            false
                        )
                        dozeTimer.schedule(object : TimerTask() {
                            override fun run() {
                                /* Enter doze */
                                enterDoze(this@DozeService, context)

                                /* Release wakelock */
                                releaseWakeLock(wakeLock)
                            }
                        }, 60000)
                    }
                }

                /* Used for doze mode changing */
                "android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED" -> {
                    // Light-idle changes are only logged and the oom adjustment rewritten. No doze
                    // action is taken here.
                    Log.d(logTag, "Device received LIGHT_DEVICE_IDLE_MODE_CHANGED broadcast")

                    Log.d(logTag, "LIGHT_IDLE_MODE: ${getIdleState(this@DozeService)}")

                    shell.appendToFile(
                        KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " LIGHT_IDLE_MODE: ${getIdleState(this@DozeService)}",
                        true,
                        true,
                        false
                    )
                    shell.appendToFile(
                        KernelPaths.mainLogPath,
                        DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + shell.text,
                        true,
                        true,
                        false
                    )

                    /* Set linux out of memory killer adjustment */
                    shell.appendToFile(
                        "/proc/$pid/oom_score_adj",
                        "-1000",
                        false,
                        true,
                        false
                    )
                }

                // Unplugging schedules doze like screen-off does, but only when the display check
                // fails. No charging check is done, and the phone-call condition is the same as in
                // the screen-off branch.
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d(logTag, "Charger disconnected")

                    /* Set linux out of memory killer adjustment */
                    shell.appendToFile(
                        "/proc/$pid/oom_score_adj",
                        "-1000",
                        false,
                        true,
                        false
                    )

                    if (!shell.isInAudioMode(context) || !shell.isInCall(context)) {
                        /* If display not in state, schedule entering doze */
                        if (!shell.hasDisplayInState(context)) {
                            /* Acquire wakelock */
                            wakeLock =
                                powerManager.newWakeLock(
                                    PowerManager.PARTIAL_WAKE_LOCK,
                                    "com.example.lspeedandroid:enterdozewakelock"
                                )

                            Log.i(logTag, "Acquiring EnterDozeWakelock")

                            // Same timing as screen-off: the lock lasts screenOffTimeout plus 5000
                            // ms, and the task fires at screenOffTimeout.
                            wakeLock?.acquire((screenOffTimeout + 5000).toLong())

                            /* Timer task */
                            dozeTimer.cancel()
                            dozeTimer = Timer()
                            Log.d(logTag, "Delaying doze for ${screenOffTimeout}ms")

                            dozeTimer.schedule(object : TimerTask() {
                                override fun run() {
                                    /* Enter doze after the screen lock timeout (5000ms by default) */
                                    enterDoze(this@DozeService, context)

                                    /* Release wakelock */
                                    releaseWakeLock(wakeLock)
                                }
                            }, screenOffTimeout.toLong())
                        }
                    } else
                        Log.i(logTag, "User in phone call, skip entering Doze")
                }
            }

            /* Close connections */
            shell.closeConnection()
        }
    }

    /**
     * Enter device doze mode
     *
     * @param context
     */
    private fun enterDoze(service: DozeService, context: Context) {
        // Builds the command variants for the Android version. On N and above, "all" and "deep"
        // select every idle mode and deep idle; on M, the plain forms are used.
        val disableCommand =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) "dumpsys deviceidle disable all"
            else "dumpsys deviceidle disable"
        val enableCommand =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) "dumpsys deviceidle enable all"
            else "dumpsys deviceidle enable"
        val dozeCommand =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) "dumpsys deviceidle force-idle deep"
            else "dumpsys deviceidle force-idle"

        /* Disable AOSP deviceIdle */
        shell.execCommand(disableCommand, false, true)

        /* Re-enable AOSP deviceIdle */
        shell.execCommand(enableCommand, false, true)

        /* Force device into idle */
        shell.execCommand(dozeCommand, false, true)

        /* Restrict display sensors */
        if (disableMotionDetection && permissionChecker.canWriteSettings(context)) {
            // Runs only when both the option flag and the helper's settings-write check pass.
            // exitDoze re-enables sensors under the same two conditions.
            shell.execCommand(
                "dumpsys sensorservice restrict com.android.server.display",
                false,
                true
            )
        }

        // Writes a timestamped entry to the main log through the helper, then appends the shell's
        // text property after another timestamp.
        LogHelper.logEntry(
            true,
            true,
            " Entering Doze mode",
            shell,
            KernelPaths.mainLogPath,
            true,
            true,
            false
        )
        shell.appendToFile(
            KernelPaths.mainLogPath,
            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + shell.text,
            true,
            true,
            false
        )
        Log.d(logTag, "Entering Doze mode")
    }

    /**
     * Exit from device doze mode
     *
     * @param context
     */
    private fun exitDoze(context: Context) {
        // Undoes forced idle with "unforce" on N and above, and with "step" on M. When the sensor
        // option applies, this method also blocks the calling thread for about 600 ms across three
        // 200 ms sleeps.
        val dozeCommand =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                "dumpsys deviceidle unforce"
            else
                "dumpsys deviceidle step"

        /* Return idle to active state */
        shell.execCommand(dozeCommand, false, true)

        /* Restore sensors and screen settings if disableMotionDetection is enabled */
        if (disableMotionDetection && permissionChecker.canWriteSettings(context)) {
            /* Re-enable sensor service */
            shell.execCommand(
                "dumpsys sensorservice enable",
                false,
                true
            )

            /* Toggle auto-rotate off and on again */
            if (shell.isAutoRotateEnabled(context)) {
                // If rotation starts on, this turns it off and back on. It then reads as on, so
                // the next check is false and the final value matches the starting one.
                shell.setAutoRotate(context, false)
                try {
                    TimeUnit.MILLISECONDS.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                shell.setAutoRotate(context, true)
            }
            // Reached with rotation off only when it was off at first. It then goes on and back
            // off, again ending at the starting value.
            if (!shell.isAutoRotateEnabled(context)) {
                shell.setAutoRotate(context, true)
                try {
                    TimeUnit.MILLISECONDS.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                shell.setAutoRotate(context, false)
            }

            /* Short pause */
            try {
                TimeUnit.MILLISECONDS.sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            /* Toggle screen brightness mode and restore it */
            if (shell.getScreenBrightnessMode(context) == 1) {
                // The brightness mode is flipped and restored like rotation. Starting at 1 it goes
                // 0 then 1, starting at 0 it goes 1 then 0, and any other value is left untouched.
                shell.setScreenBrightnessMode(0, context)
                try {
                    TimeUnit.MILLISECONDS.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                shell.setScreenBrightnessMode(1, context)
            }
            if (shell.getScreenBrightnessMode(context) == 0) {
                shell.setScreenBrightnessMode(1, context)
                try {
                    TimeUnit.MILLISECONDS.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                shell.setScreenBrightnessMode(0, context)
            }
        }

        // The exit is logged to the main log, followed by the shell's text property, in both the
        // sensor and plain cases.
        shell.appendToFile(
            KernelPaths.mainLogPath,
            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Exiting Doze mode",
            true,
            true,
            false
        )
        shell.appendToFile(
            KernelPaths.mainLogPath,
            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + shell.text,
            true,
            true,
            false
        )
        Log.d(logTag, "Exiting Doze mode")
    }

    /**
     * Reload service settings
     */
    private fun reloadSettings() {
        // The options file is read through the shell twice, once per flag. Each flag is true only
        // if the file contains its exact enabled string entry; a missing entry or any other value
        // yields false.
        Log.d(logTag, "reloadSettings called, reloading service settings")
        /* Reload disable when charging */
        disableWhenCharging =
            shell
                .readFileWithShell(
                    KernelPaths.actScriptsPath,
                    false,
                    true,
                    false
                )
                .contains(
                    "<string name=\"disable_when_charging\">enabled</string>"
                )

        /* Reload disable motion detection */
        disableMotionDetection =
            shell
                .readFileWithShell(
                    KernelPaths.actScriptsPath,
                    false,
                    true,
                    false,
                )
                .contains(
                    "<string name=\"disable_motion_detection\">enabled</string>"
                )
    }

    /**
     * getIdleState takes the service as a parameter so it can reach the private shell from the
     * companion object.
     */
    companion object {

        /**
         * Get device idle state detailed
         */
        fun getIdleState(service: DozeService): String {
            // Returns an empty string when the dump matches none of the listed states.
            var state = ""
            // The whole output is searched by substring, so the order of the checks decides which
            // state wins when one name could match inside another.
            val dumpLines = service.shell.execCommand("dumpsys deviceidle", false, true)

            // "mState=INACTIVE" does not contain "mState=ACTIVE", so checking ACTIVE first cannot
            // misreport INACTIVE.
            if (dumpLines.contains("mState=ACTIVE")) {
                state = "ACTIVE"
            } else if (dumpLines.contains("mState=INACTIVE")) {
                state = "INACTIVE"
            } else if (dumpLines.contains("mState=IDLE_PENDING")) {
                state = "IDLE_PENDING"
            } else if (dumpLines.contains("mState=SENSING")) {
                state = "SENSING"
            } else if (dumpLines.contains("mState=LOCATING")) {
                state = "LOCATING"
            } else if (dumpLines.contains("mState=IDLE_MAINTENANCE")) {
                /* Checked before IDLE, which is a prefix of it */
                state = "IDLE_MAINTENANCE"
            } else if (dumpLines.contains("mState=IDLE")) {
                // IDLE_PENDING and IDLE_MAINTENANCE are tested before this, because "mState=IDLE"
                // is a prefix of both. For example, a dump with "mState=IDLE_PENDING" is reported
                // as IDLE_PENDING, not IDLE.
                state = "IDLE"
            } else if (dumpLines.contains("mState=PRE_IDLE")) {
                state = "PRE_IDLE"
            } else if (dumpLines.contains("mState=WAITING_FOR_NETWORK")) {
                state = "WAITING_FOR_NETWORK"
            } else if (dumpLines.contains("mState=OVERRIDE")) {
                state = "OVERRIDE"
            }

            // Callers compare the result against "ACTIVE", "IDLE" and "IDLE_MAINTENANCE", so an
            // empty result counts as not ACTIVE on screen-on and triggers exitDoze.
            return state
        }
    }
}
