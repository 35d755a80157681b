/*
 * Runs the tweak settings saved in the act_scripts preferences as a foreground service and shows
 * its progress in one notification with id 1. onStartCommand reads the countdown length, builds
 * that notification, enters the foreground and hands the rest of the pass to a worker thread. The
 * worker counts down, checks for a root shell through libsu, recreates the main log and then gives
 * each saved entry to isRecognizedCommand. Two keys are written directly instead. It then starts
 * the doze service and schedules alarms, posts a finished, cancelled or nothing-to-execute
 * notification, closes the shell and stops the service. The companion flag bootInProgress decides
 * which of these paths the worker takes.
 */
package com.brarenor.lspeed.jupryan.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.util.Log
import app.scripts.DateFormatter
import app.scripts.KernelPaths
import app.settings.BatteryFragment
import app.settings.CpuTunerFragment
import app.settings.FstrimFragment
import app.settings.GpuTunerFragment
import app.settings.IoTweaksFragment
import app.settings.MiscTweaksFragment
import app.settings.NetOptimizerFragment
import app.settings.RamManagerFragment
import com.topjohnwu.superuser.NoShellException
import com.topjohnwu.superuser.Shell
import com.brarenor.lspeed.jupryan.activities.SplashScreenActivity
import com.brarenor.lspeed.jupryan.receivers.BoostReceiver
import com.brarenor.lspeed.jupryan.receivers.FstrimReceiver
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker
import zalletro.ZalleTro
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class BootService : Service() {
    // Foreground notification
    var notificationBuilder: Notification.Builder? = null
    /**
     * Assigned from the system service in onStartCommand, so later calls only guard it with the
     * safe-call operator.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Holds one entry per saved tweak. An empty store takes the nothing-to-execute path.
     */
    var scriptPreferences: SharedPreferences? = null
    var delaySeconds: Int = 0 // Boot delay (0s, 5s, 10s, 20s, 30s, 1m)
    /**
     * The one shell wrapper that all of this service's file, property, service and alarm calls go
     * through. It is closed at the end of a pass and again in onDestroy.
     */
    val shell = SystemTweaker(1)

    companion object{
        // Shared by every thread in the process. onStartCommand sets it to true, and the worker
        // sets it to false only on the two cancelled paths. It gates the countdown sleeps, the
        // root step and the cancelled notification.
        var bootInProgress = true
    }

    /**
     * The intent is declared non-null. With START_NOT_STICKY the system does not restart the
     * service with a null intent.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.d("L Speed boot service", "onStartCommand called, service started")
        // A new pass starts, also when the process lived on since the last one
        bootInProgress = true
        val appPreferences: SharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE)
        scriptPreferences = getSharedPreferences("act_scripts", MODE_PRIVATE)
        // The stored value is an index, not seconds. The default 2 maps to a 10 second countdown.
        val bootServiceDelay: Int = appPreferences.getInt("boot_service_delay", 2)

        KernelPaths.initDirectories(filesDir, this)

        // An index outside 0 to 5 keeps delaySeconds as it was. That is 0 for a new instance, or
        // the previous pass's value if the instance lived on.
        delaySeconds = when (bootServiceDelay){
            0 -> 0
            1 -> 5
            2 -> 10
            3 -> 20
            4 -> 30
            5 -> 60
            else -> delaySeconds
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = Notification.Builder(this, "boot_service")
        } else {
            notificationBuilder = Notification.Builder(this)
        }
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(this, SplashScreenActivity::class.java)
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(notificationIntent)
        // The same request code 0 is used on every pass, so FLAG_UPDATE_CURRENT reuses the pending
        // intent. FLAG_IMMUTABLE is required from Android 12 on.
        val notificationPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "boot_service",
                "Boot",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            if (notificationManager != null) {
                (notificationManager as NotificationManager).createNotificationChannel(notificationChannel)
            }
        }
        // setOnlyAlertOnce matters because the worker re-posts id 1 once per countdown tick and
        // once per saved entry. Without it, the user could be alerted on each of those updates.
        // Progress (0, 0, true) shows an indeterminate bar until the countdown begins.
        notificationBuilder!!.setContentTitle(getString(R.string.please_wait))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setColor(resources.getColor(R.color.light_color_accent))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setProgress(0, 0, true)
                .setContentIntent(notificationPendingIntent)
                .setOnlyAlertOnce(true)
                .setSound(null)
                .setVibrate(null)
                .setOngoing(true) // Make notification persistent during boot

        // Every later notify call uses the same id 1, so it replaces this foreground notification
        // rather than adding a new one.
        startForeground(1, notificationBuilder!!.build())

        // The pass sleeps and runs the scripts, so it runs off the main thread
        Thread {
        // Get All the settings / tweaks saved to be applied on boot
        if (scriptPreferences?.all?.isNotEmpty() == true) {
            val savedSettings = scriptPreferences!!.all
            try {
                // A fixed 2 second pause before the countdown, independent of delaySeconds.
                TimeUnit.MILLISECONDS.sleep(2000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // With delaySeconds 10, the counter runs 10 down to 0, which is 11 ticks of about one
            // second. The bar goes from 0 of 10 to 10 of 10. Once bootInProgress is false, the
            // remaining ticks skip the sleep and the text update but still re-post the
            // notification.
            for (delayCounter in delaySeconds downTo 0) {
                if (bootInProgress) {
                    notificationBuilder!!.setContentText(getString(R.string.on_boot_time,delayCounter))
                            .setProgress(delaySeconds,delaySeconds-delayCounter,false)
                    try {
                        TimeUnit.MILLISECONDS.sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                notificationManager?.notify(1, notificationBuilder!!.build())
            }
            if (bootInProgress) {
                // Touched so that Shell is initialized before the check below
                val executor: ExecutorService = Shell.EXECUTOR
                var hasRootShell = false
                try {
                    // Tweaks run only on a root shell. A NoShellException leaves this
                    // false, which takes the cancelled path.
                    hasRootShell = if (Shell.getShell().status >= Shell.ROOT_SHELL) {
                        true
                    } else {
                        false
                    }
                }
                catch (ignored: NoShellException) {

                }
                if (hasRootShell){
                    notificationBuilder!!.setContentText(getString(R.string.on_boot_executing))
                            .setProgress(0,0,true)
                    notificationManager?.notify(1, notificationBuilder!!.build())
                    try {
                        TimeUnit.MILLISECONDS.sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Removing the file and then creating it empty means each root pass starts a
                    // fresh main log. The appends below then write into that log.
                    shell.removePath(KernelPaths.mainLogPath!!, true)
                    shell.createFile(KernelPaths.mainLogPath!!, "0644", "", true)
                    // Apply scripts
                    var progressCounter = 0
                    // The progress bar is set before each entry is handled. With 4 entries it
                    // shows 0, 1, 2 and 3 of 4, and the finished notification later clears the
                    // bar.
                    for ((key, value) in savedSettings!!) {
                        notificationBuilder!!.setProgress(savedSettings.size, progressCounter, false)
                        notificationManager?.notify(1, notificationBuilder!!.build())
                        // "key_value" is tried first, so key k with value true becomes "k_true".
                        // The bare key is tried only if that fails. Inside the thread lambda, this
                        // is the service, the same object as this@BootService.
                        if (isRecognizedCommand("${key}${'_'}${value}", this)
                            || isRecognizedCommand(key, this@BootService)
                        ) {
                            Log.d("L Speed boot service", "executed:$key${'_'}$value")
                        }
                        // This key and minfree below are handled here whether or not
                        // isRecognizedCommand accepted them. toString makes any stored type
                        // usable, for example Int 180 becomes "180".
                        if (key == "wifi_supplicant_scan_interval") {
                            val supplicantScanInterval: String = value.toString()
                            shell.setSystemProperty(
                                "wifi.supplicant_scan_interval",
                                value = supplicantScanInterval
                            )
                            shell.appendToFile(KernelPaths.mainLogPath,
                                "${DateFormatter.formatTimestamp(
                                    System.currentTimeMillis(),
                                    true,
                                    true)} " +
                                        "WiFi supplicant scan interval $supplicantScanInterval",
                                true,
                                true,
                                false
                            )
                        }
                        if (key == "minfree"
                        ) {
                            val minfree: String = value.toString()
                            // Writes the stored minfree string as it is to the path from
                            // KernelPaths, with no timestamp.
                            shell.appendToFile(KernelPaths.lmkMinfreePath,
                                minfree,
                                false,
                                true,
                                false
                            )
                        }
                        progressCounter++
                    }

                    // Aggressive Doze switch-on/off
                    val dozeState = scriptPreferences!!.getString("aggressive_doze", "default")
                    if (!shell.isServiceRunning(DozeService::class.java,this) && dozeState == "enabled") {
                        val dozeServiceIntent = Intent(this, DozeService::class.java)
                        // From Android O on, a service started in the background must be started
                        // as a foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(dozeServiceIntent)
                        } else {
                            startService(dozeServiceIntent)
                        }
                        Log.d("L Speed boot service", "Aggressive doze service started")
                    }
                    // Governor Tuner switch-on/off
                    val govState = scriptPreferences!!.getString("governor_tuner", "disabled")
                    // The default is "disabled", so any other stored string turns the tuner on.
                    // The current_governor store is cleared before the alarm is scheduled. The
                    // interval defaults to 3, in whatever unit scheduleAlarm uses.
                    if (!shell.isAlarmScheduled(ZalleTro::class.java,this) && govState != "disabled") {
                        getSharedPreferences("current_governor", MODE_PRIVATE)
                                .edit().clear().apply()
                        val govTunerInterval= scriptPreferences!!.getInt("governor_tuner_time", 3)
                        shell.scheduleAlarm(ZalleTro::class.java, this,govTunerInterval)
                        Log.d("L Speed boot service", "Gov tuner alarm started")
                    }
                    // FStrim Scheduler On/Off
                    if (!shell.isAlarmScheduled(FstrimReceiver::class.java,this)){
                        // 0, which is also the default, means the scheduler is off. The log line
                        // records the interval as minutes. Nothing happens if the alarm is already
                        // scheduled.
                        if (scriptPreferences!!.getInt("fstrim_scheduler", 0) != 0) {
                            val fstrimInterval= scriptPreferences!!.getInt("fstrim_scheduler", 0)
                            shell.appendToFile(KernelPaths.mainLogPath,
                                "FStrim schedule every $fstrimInterval minutes",
                                true,
                                true,
                                false)
                            shell.scheduleAlarm(FstrimReceiver::class.java, this,fstrimInterval)
                            Log.d("L Speed boot service", "FStrim Scheduler alarm started")
                        }
                    }
                    // Boost scheduler
                    if (!shell.isAlarmScheduled(BoostReceiver::class.java,this)){
                        // The key is case-sensitive and differs in style from fstrim_scheduler. As
                        // with fstrim, 0 means off.
                        if (scriptPreferences!!.getInt("Boost_Scheduler", 0) != 0) {
                            val boostInterval= scriptPreferences!!.getInt("Boost_Scheduler", 0)
                            shell.appendToFile(KernelPaths.mainLogPath,
                                "Boost schedule every $boostInterval minutes",
                                true,
                                true,
                                false)
                            shell.scheduleAlarm(BoostReceiver::class.java, this, boostInterval)
                            Log.d("L Speed boot service", "Boost Scheduler alarm started")
                        }
                    }

                    try {
                        TimeUnit.MILLISECONDS.sleep(2000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Clearing ongoing lets the user dismiss the final notification.
                    // bootInProgress stays true on this path, so the cancelled block below is
                    // skipped.
                    notificationBuilder!!.setContentTitle(getString(R.string.on_boot_finished))
                            .setContentText(getString(R.string.tap_to_open_app))
                            .setProgress(0, 0, false)
                            .setOngoing(false)
                    notificationManager?.notify(1, notificationBuilder!!.build())
                }else{
                    // A missing root shell, or a NoShellException, ends up here. The cancelled
                    // block below then reports the result.
                    bootInProgress = false
                }
            }
            else{
                // Reached when bootInProgress turned false during the countdown. The scripts never
                // run.
                bootInProgress = false
            }
            Log.d("L Speed boot service", "Performing onPostExecute, Async")

            if (!bootInProgress){
                try {
                    TimeUnit.MILLISECONDS.sleep(2000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                notificationBuilder!!.setContentTitle(getString(R.string.on_boot_cancelled))
                        .setContentText(getString(R.string.tap_to_open_app))
                        .setProgress(0, 0, false)
                        .setOngoing(false)
                notificationManager?.notify(1, notificationBuilder!!.build())
            }
            // Passing false keeps the last notification on screen after the service leaves the
            // foreground.
            stopForeground(false)
            // Closed before the service stops itself on the next line.
            shell.closeConnection()
            // Ends this service; the services and alarms it started stay.
            stopSelf()
            Log.i("L Speed boot service", "Stop foreground service")
        }else{
            // With no saved settings there is no countdown and no root check. bootInProgress stays
            // true, and the only pause is this one of 2 seconds.
            try {
                TimeUnit.MILLISECONDS.sleep(2000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            notificationBuilder!!.setContentTitle(getString(R.string.on_boot_nothing_to_execute))
                .setProgress(0,0,false)
                .setContentText(getString(R.string.tap_to_open_app))
                .setContentIntent(notificationPendingIntent)
                    .setOngoing(false)
            notificationManager?.notify(1, notificationBuilder!!.build())
            stopForeground(false)
            shell.closeConnection()
            stopSelf()
            Log.i("L Speed boot service", "Stop foreground service")
        }
        }.start()
        // Returns at once while the worker runs. Another start command during a pass starts a
        // second thread that shares the builder, the shell and bootInProgress with the first.
        return START_NOT_STICKY
    }

    /**
     * The fragments are asked in order, and the || operator stops at the first one that returns
     * true. A key applies through at most one fragment.
     */
    fun isRecognizedCommand(key: String, context: Context): Boolean {
        return try {
            BatteryFragment.applyTweak(key, context) ||
                    CpuTunerFragment.applyTweak(key, context)||
                    GpuTunerFragment.applyTweakSetting(key, context) ||
                    FstrimFragment.logSchedulerChange(key) ||
                    IoTweaksFragment.applyTweak(key, context) ||
                    NetOptimizerFragment.applyTweakSetting(key, context) ||
                    MiscTweaksFragment.runTweak(key) ||
                    RamManagerFragment.applyTweak(key, context)
        }
        catch (e: Exception) {
            // An exception from any fragment makes the whole check false, and the fragments after
            // it are not asked. The caller then tries the bare key or just moves on.
            false
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // Binding is not supported
        Log.d("L Speed boot service", "onBind called, returning null")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The service is being created
        Log.d("L Speed boot service", "onCreate called, service created")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service is no longer used and is being destroyed
        Log.d("L Speed boot service", "onDestroy called, service destroyed")
        // Also called after the close in onStartCommand, so it may run more than once.
        shell.closeConnection()
    }
}
