/*
 * Wraps root and non-root shell access, Android settings writes and system service queries behind
 * one class. Most file and system operations build a command string, quote every path and value
 * with shellQuote, and run it through execCommand, which can prefix busybox and picks a libsu su
 * or sh shell. Each settings setter writes through the ContentResolver and then appends a
 * timestamped line to KernelPaths.mainLogPath through appendToFile as root, so a logged change
 * also runs a root shell command. The alarm helpers rebuild the same PendingIntent, with request
 * code 0 and the receiver class, so scheduling, cancelling and checking all refer to one alarm.
 */
package device.settings.shell

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.scripts.DateFormatter
import app.scripts.KernelPaths
import com.brarenor.lspeedv2.jupryao.R
import com.topjohnwu.superuser.Shell
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.Collections

class SystemTweaker {
    /**
     * Only mode 2, set by the String constructor, changes toString; the Int constructor stores
     * whatever number it is given.
     */
    val mode: Int
    var text: String? = null

    constructor(mode: Int) {
        this.mode = mode
        if (mode == 1) {
            // Mode 1 starts with a fixed separator line as text; every other Int mode leaves text
            // null.
            text = "==============================================="
        }
    }

    /**
     * Always mode 2, so toString gives "<abc>" for text "abc" and "<null>" for null text.
     */
    constructor(text: String?) {
        mode = 2
        this.text = text
    }

    override fun toString(): String {
        return when (mode) {
            2 -> "<$text>"
            else -> super.toString()
        }
    }

    //Reads an asset file into a string, line by line
    fun readAssetFile(fileName: String, context: Context): String {
        Log.d("Read asset file", fileName)

        val contents = StringBuilder()

        try {
            // Reads from the APK assets through the Context, so it needs no root or shell.
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { bufferedReader ->
                var line: String?

                while (bufferedReader.readLine().also { line = it } != null) {
                    // trimIndent drops the blank first and last lines and the shared four-space
                    // indent, so an asset line "abc" is appended as "abc\n" and "  abc" as "
                    // abc\n".
                    contents.append("\n    $line\n    \n    ".trimIndent())
                }
            }
        } catch (ex: Exception) {
            // Any exception during open or read is swallowed, and whatever was read before it,
            // possibly nothing, is returned.
            ex.message
        }

        return contents.toString()
    }

    // readAssetFile, appendToFile and closeConnection under the names the CPU tuner calls them by
    fun prepareScript(fileName: String, context: Context): String = readAssetFile(fileName, context)

    fun writeToFile(resourcePath: String?, contents: String, append: Boolean, asRoot: Boolean, setReadOnly: Boolean) =
        appendToFile(resourcePath, contents, append, asRoot, setReadOnly)

    fun closeShell() = closeConnection()

    //Executes a command through su or sh and returns its trimmed output
    fun execCommand(command: String, useBusybox: Boolean, asRoot: Boolean): String {
        val result: List<String>
        var cmd = command

        if (useBusybox) {
            // Only the first word of the command is prefixed, so "free" becomes the busybox path,
            // a space, then "free".
            cmd = KernelPaths.busyboxPath + " " + command
        }

        // exec blocks until the command finishes, and only standard output is collected; standard
        // error is not part of the result.
        result = if (asRoot) {
            Shell.su(cmd).exec().out
        } else {
            Shell.sh(cmd).exec().out
        }

        val stringBuilder = StringBuilder()

        for (line in result) {
            stringBuilder.append(line)
            stringBuilder.append("\n")
        }

        // Trimming drops characters up to a space, including the newline the loop adds, so output
        // "42\n" returns "42" and no output returns "".
        return stringBuilder.toString().trim { it <= ' ' }
    }

    // execCommand under the name the dialogs call it by
    fun runCommand(command: String, useBusybox: Boolean, asRoot: Boolean): String = execCommand(command, useBusybox, asRoot)

    //Executes several commands through su or sh and returns their trimmed output
    fun execCommands(commands: Array<String>, asRoot: Boolean): String {
        val result = if (asRoot) {
            // All commands run in order in one shell call, and their output lines are joined into
            // one string.
            Shell.su(*commands).exec().out
        } else {
            Shell.sh(*commands).exec().out
        }

        val stringBuilder = StringBuilder()

        for (line in result) {
            stringBuilder.append(line)
            stringBuilder.append("\n")
        }

        return stringBuilder.toString().trim { it <= ' ' }
    }

    //Sets screen brightness automatic mode
    fun setScreenBrightnessMode(mode: Int, context: Context) {
        // Any mode other than 1 writes 0, but the log records the raw argument, so 5 writes 0 and
        // logs "5".
        val autoBrightness = if (mode == 1) 1 else 0
        Settings.System.putInt(context.contentResolver, "screen_brightness_mode", autoBrightness)
        appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Screen brightness mode $mode", true, true, false)
    }

    //Sets the global animation duration scale
    fun setAnimatorDurationScale(context: Context, value: String?) {
        try {
            // Global settings need WRITE_SECURE_SETTINGS; without it putString throws
            // SecurityException, which shows a toast and logs the denial instead.
            Settings.Global.putString(context.contentResolver, "animator_duration_scale", value)
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Animator duration scale " + value, true, true, false)
        } catch (ex: SecurityException) {
            Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false)
        }
    }

    //Sets monochrome mode and/or color blind mode
    fun setMonochrome(context: Context, mode: Int) {
        try {
            // Mode 0 turns the daltonizer off with value -1, and mode 1 turns it on with value 0;
            // any other mode writes nothing but is still logged.
            if (mode == 0) {
                Settings.Secure.putInt(context.contentResolver, "accessibility_display_daltonizer_enabled", 0)
                Settings.Secure.putInt(context.contentResolver, "accessibility_display_daltonizer", -1)
            } else if (mode == 1) {
                Settings.Secure.putInt(context.contentResolver, "accessibility_display_daltonizer_enabled", 1)
                Settings.Secure.putInt(context.contentResolver, "accessibility_display_daltonizer", 0)
            }

            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Monochrome " + mode, true, true, false)
        } catch (ex: SecurityException) {
            Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false)
        }
    }

    //Sets the transition animation scale
    fun setTransitionAnimationScale(context: Context, value: String?) {
        try {
            Settings.Global.putString(context.contentResolver, "transition_animation_scale", value)
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Transition animation scale " + value, true, true, false)
        } catch (ex: SecurityException) {
            Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false)
        }
    }

    //Sets the window animation scale
    fun setWindowAnimationScale(context: Context, value: String?) {
        try {
            Settings.Global.putString(context.contentResolver, "window_animation_scale", value)
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Window animation scale " + value, true, true, false)
        } catch (ex: SecurityException) {
            Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false)
        }
    }

    //Sets a system property through setprop as root
    fun setSystemProperty(propertyName: String, value: String) {
        execCommand("setprop ${shellQuote(propertyName)} ${shellQuote(value)}", false, true)
    }

    private fun shellQuote(argument: String): String {
        // Each embedded single quote becomes '\'' (close, escaped quote, reopen), so ab'c becomes
        // 'ab'\''c' and the shell expands nothing inside.
        return "'" + argument.replace("'", "'\\''") + "'"
    }

    //Schedules the alarm that broadcasts to the given receiver
    fun scheduleAlarm(receiver: Class<*>?, context: Context, time: Int) {
        // ELAPSED_REALTIME alarms do not wake a sleeping device; they fire once it wakes.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, receiver)
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so a second call replaces the
        // earlier schedule instead of adding another alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // time is in minutes: 15 gives 15 * 60 * 1000 = 900000 ms between firings, with the first
        // one due now; the product is computed as Int before toLong.
        if (time != 0) {
            //Repeats every "time" minutes
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                (time * 60 * 1000).toLong(), pendingIntent)
        } else {
            //Fires one time only and doesn't repeat
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, 0, pendingIntent)
        }
    }

    //Cancels the alarm that broadcasts to the given receiver
    fun cancelAlarm(receiver: Class<*>?, context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, receiver)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(pendingIntent)
    }

    //Returns the total memory reported by free
    fun getTotalMemory(asRoot: Boolean): Long {
        var totalMemory: Long = 0

        try {
            // With useBusybox true, free is run through busybox as well; awk prints the second
            // column of the Mem: line, and output that fails toLong, such as empty text, leaves 0.
            totalMemory = execCommand("free | " + KernelPaths.busyboxPath + " awk '/^Mem:/{print \$2}'", true, asRoot).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return totalMemory
    }

    //Returns the used memory reported by free
    fun getUsedMemory(asRoot: Boolean): Long {
        var memoryUsed: Long = 0

        try {
            // Same pipeline as getTotalMemory but takes the third column of the Mem: line;
            // unparsable output returns 0.
            memoryUsed = execCommand("free | " + KernelPaths.busyboxPath + " awk '/^Mem:/{print \$3}'", true, asRoot).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return memoryUsed
    }

    fun setWifiScanAlwaysEnabled(context: Context, value: Int) {
        try {
            // The value is written as given, without mapping it to 0 or 1.
            Settings.Global.putInt(context.contentResolver, "wifi_scan_always_enabled", value)
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Wifi scan always enabled " + value, true, true, false)
        } catch (ex: SecurityException) {
            Toast.makeText(context, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
            appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Permission denial: writing to settings requires:android.permission.WRITE_SECURE_SETTINGS ", true, true, false)
        }
    }

    fun appendToFile(resourcePath: String?, contents: String, append: Boolean,
                             asRoot: Boolean, setReadOnly: Boolean) {
        // Quoting writes contents literally; echo adds a trailing newline, > truncates the file
        // and >> appends to it.
        val command: String = if (append) {
            "echo ${shellQuote(contents)} >> "
        } else {
            "echo ${shellQuote(contents)} > "
        }

        // Runs echo through busybox; a null resourcePath becomes the literal file name "null"
        // through toString.
        execCommand(command + shellQuote(resourcePath.toString()), true, asRoot)

        if (setReadOnly) {
            if (resourcePath != null) {
                // After writing, the file is made 0444 (read-only for all), which is skipped when
                // no path was given.
                changePermissions(resourcePath, false, "0444", asRoot)
            }
        }
    }

    fun setAutoRotate(context: Context, enabled: Boolean) {
        val value = if (enabled) 1 else 0
        Settings.System.putInt(context.contentResolver, "accelerometer_rotation", value)
        appendToFile(KernelPaths.mainLogPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Auto rotate " + enabled, true, true, false)
    }

    fun isAutoRotateEnabled(context: Context): Boolean {
        // An unset setting counts as 0, so this returns false.
        return Settings.System.getInt(context.contentResolver, "accelerometer_rotation", 0) == 1
    }

    fun changePermissions(file: String, recursive: Boolean, permissions: String?, asRoot: Boolean) {
        val command: String
        val setRecursive = if (recursive) "-R " else ""
        // A null permissions value becomes the text "null"; with recursive true the command is
        // like chmod -R '0755' 'path', run through busybox.
        command = setRecursive + shellQuote(permissions.toString())
        execCommand("chmod $command ${shellQuote(file)}", true, asRoot)
    }

    fun closeConnection() {
        try {
            val executor = Shell.EXECUTOR

            // Closes libsu's cached shell if there is one; the next Shell.su or Shell.sh call then
            // opens a new shell.
            Shell.getCachedShell()?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //Counts the number of visible children of a ViewGroup, for example a LinearLayout
    fun countVisibleChildren(viewGroup: ViewGroup?): Int {
        //Makes sure the parameter isn't null
        if (viewGroup == null) {
            return 0
        }

        var numberOfChildren = 0

        for (i in 0 until viewGroup.childCount) {
            // Only VISIBLE children count; INVISIBLE and GONE ones are skipped.
            if (viewGroup.getChildAt(i).visibility == View.VISIBLE) {
                numberOfChildren++
            }
        }

        return numberOfChildren
    }

    fun ensureDirectory(dir: File) {
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so a failure to create the directory is not
            // reported.
            dir.mkdirs()
        }
    }

    fun createFile(resourcePath: String, permissions: String?, contents: String, asRoot: Boolean) {
        // touch creates a missing file without truncating an existing one, and permissions are set
        // before any contents are written.
        execCommand("touch ${shellQuote(resourcePath)}", true, asRoot)
        changePermissions(resourcePath, false, permissions, asRoot)

        // Empty contents leave the file as touch left it; otherwise appendToFile overwrites it
        // using >.
        if (contents != "") {
            appendToFile(resourcePath, contents, false, asRoot, false)
        }
    }

    fun removePath(resourcePath: String, asRoot: Boolean) {
        // rm -rf removes directories recursively and does not fail on a missing path; its output
        // is discarded.
        execCommand("rm -rf ${shellQuote(resourcePath)}", true, asRoot)
    }

    fun fileExists(resourcePath: String?): Boolean {
        // Checks with the app's own permissions, so files only root can see may be reported
        // missing.
        return File(resourcePath).exists()
    }

    fun fileExistsAsRoot(resourcePath: String, useBusybox: Boolean, asRoot: Boolean): Boolean {
        val bb = if (useBusybox) KernelPaths.busyboxPath else ""
        // Only echo is prefixed with busybox; execCommand gets useBusybox false because the whole
        // statement starts with if.
        val statement = "if [ -e ${shellQuote(resourcePath)} ]; then $bb echo true; fi"
        return execCommand(statement, false, asRoot).contains("true")
    }

    //Returns whether or not the file is empty by examining the file's length
    fun isFileEmpty(filePath: String, asRoot: Boolean): Boolean {
        // -s is true only for a file that exists and has a size above zero, so a missing file is
        // also reported as empty.
        val statement = "if [ -s ${shellQuote(filePath)} ]; then " + KernelPaths.busyboxPath + " echo true; fi"
        return !execCommand(statement, false, asRoot).contains("true")
    }

    //Returns the global animation duration scale, or "0" if it hasn't been set
    fun getAnimatorDurationScale(context: Context): String {
        // A null or whitespace-only setting returns "0".
        return Settings.Global.getString(context.contentResolver, "animator_duration_scale")?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() } ?: "0"
    }

    //Parses the comma-separated values of the minfree file, each scaled by 4 / 1024
    fun getMinFreeValues(): IntArray? {
        // Passing writable as false makes readFileWithShell chmod the file to 0644 before it is
        // read.
        val minFreeString = readFileWithShell(KernelPaths.lmkMinfreePath, true, true, false)
        // readFileWithShell returns "" for a missing file, so a missing file or a "0" value both
        // give null.
        if (minFreeString == "" || minFreeString.trim { it <= ' ' } == "0") return null
        val values = minFreeString.split(",").toTypedArray()
        val minFreeMb = IntArray(values.size)

        for (j in values.indices) {
            // Integer math truncates: "18432,23040" gives 72 and 90; a piece that isn't an integer
            // makes toInt throw, which is not caught here.
            minFreeMb[j] = values[j].toInt() * 4 / 1024
        }

        return minFreeMb
    }

    //Finds out whether color correction mode is enabled
    fun isColorCorrectionEnabled(context: Context): Int {
        // Returns 1 when either setting matches what setMonochrome mode 1 writes: the enabled flag
        // is 1, or the daltonizer value is 0.
        return if (Settings.Secure.getInt(context.contentResolver, "accessibility_display_daltonizer_enabled", 0) == 1 ||
            Settings.Secure.getInt(context.contentResolver, "accessibility_display_daltonizer", -1) == 0) 1 else 0
    }

    //Returns/gets screen brightness mode
    fun getScreenBrightnessMode(context: Context): Int {
        var screenBrightnessMode = 0

        try {
            // A value that doesn't parse leaves 0, and any value other than 1 is returned as 0.
            screenBrightnessMode = Settings.System.getString(context.contentResolver, "screen_brightness_mode").toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return if (screenBrightnessMode == 1) 1 else 0
    }

    //Returns the transition animation scale, or "0" if it hasn't been set
    fun getTransitionAnimationScale(context: Context): String {
        return Settings.Global.getString(context.contentResolver, "transition_animation_scale")?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() } ?: "0"
    }

    //Returns the window animation scale, or "0" if it hasn't been set
    fun getWindowAnimationScale(context: Context): String {
        return Settings.Global.getString(context.contentResolver, "window_animation_scale")?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() } ?: "0"
    }

    //Returns whether the alarm for the given receiver is scheduled
    fun isAlarmScheduled(receiver: Class<*>?, context: Context?): Boolean {
        val intent = Intent(context, receiver)
        //FLAG_NO_CREATE parameter tells it to return null if it doesn't exist
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        return pendingIntent != null
    }

    //Performs a check to see if phone is in a call
    fun isInCall(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A ringing phone counts as in a call, as does an active (off-hook) call.
        return telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK || telephonyManager.callState == TelephonyManager.CALL_STATE_RINGING
    }

    //Checks whether audio is in call or communication mode
    fun isInAudioMode(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.mode == AudioManager.MODE_IN_CALL || audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    //Determines whether any display is on or in an unknown state
    fun hasDisplayInState(context: Context): Boolean {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.displays
        // Returns false when there are no displays; UNKNOWN counts as on.
        return Arrays.stream(displays)
                .anyMatch { display: Display -> display.state == Display.STATE_ON || display.state == Display.STATE_UNKNOWN }
    }

    //Checks if a service is running
    fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares fully qualified class names, so a service is found only when its component
        // class name equals serviceClass.name.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    //Returns the file names in the given folder, listed with ls as root or through sh
    fun listFolder(resourcePath: String, asRoot: Boolean): Array<String> {
        // An empty folder or no output returns an array holding one empty string, since "" split
        // on newlines gives [""].
        return execCommand("ls -1 ${shellQuote(resourcePath)}", true, asRoot).split("\n").toTypedArray()
    }

    //Gets the total number of CPU cores the kernel uses
    fun getCpuCount(): Int {
        // The !! throws if the directory can't be listed.
        val devices = File(KernelPaths.cpuDevicesDir).listFiles()!!
        val availableCpus = ArrayList<Int>()
        var maxAvailableCpus = 0

        for (device in devices) {
            val deviceName = device.name
            // Names such as cpufreq or cpuidle contain "cpu" but fail the regex, so only cpuN
            // entries count; with none found the method returns 1.
            if (deviceName.contains("cpu")) {
                // The whole number of each cpuN is taken, so with cpu0 to cpu11 the maximum is 11
                // and the method returns 12.
                val availableCpuMatcher = Regex("^cpu(\\d+)$").find(deviceName)
                if (availableCpuMatcher != null) {
                    availableCpus.add(availableCpuMatcher.groupValues[1].toInt())
                    maxAvailableCpus = Collections.max(availableCpus)
                }
            }
        }

        return maxAvailableCpus + 1
    }

    fun readFile(resourcePath: String?): String {
        val contents = StringBuilder()

        try {
            // Reads with the app's own permissions, with no shell or root.
            BufferedReader(FileReader(resourcePath)).use { bufferedReader ->
                var line: String?

                while (bufferedReader.readLine().also { line = it } != null) {
                    // Every line gets a newline, and the final trim removes the last one and any
                    // leading blanks.
                    contents.append(line).append('\n')
                }
            }
        } catch (ex: IOException) {
            // An IOException returns the lines read so far, possibly "".
            ex.printStackTrace()
            contents.append("")
        }

        return contents.toString().trim { it <= ' ' }
    }

    /**
     * In case of cat to output, keep the file to read in single quotes as shown
     *
     *
     * The file is set to 0666 (writable) or 0644 inside this function before it is read
     */
    fun readFileWithShell(resourcePath: String, useBusybox: Boolean, asRoot: Boolean, writable: Boolean): String {
        // Existence check, chmod and cat are three separate shell calls in this order; a missing
        // file returns "" without a chmod.
        return if (fileExistsAsRoot(resourcePath, useBusybox, asRoot)) {
            changePermissions(resourcePath, false, if (writable) "0666" else "0644", asRoot)
            // useBusybox prefixes cat here, while the chmod above always runs through busybox.
            execCommand("cat ${shellQuote(resourcePath)}", useBusybox, asRoot)
        } else {
            ""
        }
    }
}
