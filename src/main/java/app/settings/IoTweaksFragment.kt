/*
 * Shows a screen of I/O tweaks and turns the chosen tweaks into root shell work on block devices
 * and an SD card. onCreateView finds each child view and builds an IoTweaksBinding from them, or
 * fails with the id of the first view it could not find. onViewCreated restores every control from
 * scriptPrefs and deviceSupportPrefs and attaches the listeners, and onDestroyView clears the
 * binding again. The companion's applyTweak maps a script name to work: most names run an asset
 * file's text as one command, while SD_Tweak and Scheduler_Tuner write sysfs values themselves and
 * log each step.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.IoTweaksBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import device.settings.shell.SystemTweaker
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The binding field links the lifecycle callbacks. onCreateView fills it, onViewCreated and the
 * listeners it attaches read it with !!, and onDestroyView empties it. Any code that touches
 * binding must therefore run between onCreateView and onDestroyView.
 */
class IoTweaksFragment : BaseScriptFragment() {

    /**
     * Holds the views found in onCreateView. It is null before that call and after onDestroyView.
     * Because it is a public mutable property, every reader here unwraps it with !!, which throws
     * if it is read outside that window.
     */
    var binding: IoTweaksBinding? = null

    /**
     * Passes the script name to the companion's applyTweak and returns its result, with
     * hostActivity as the Context. The asset-backed names unwrap that context with !!, so they
     * throw if hostActivity is null. The SD_Tweak and Scheduler_Tuner branches never read it.
     */
    override fun applyNamedTweak(script: String?): Boolean {
        return applyTweak(script, hostActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // The host must be a MainActivity with a support action bar. The cast throws
        // ClassCastException for any other host, and !! throws if the bar is null. The bar is
        // shown first because the title is set on the same bar right after.
        val actionBar = (hostActivity as MainActivity).supportActionBar
        actionBar!!.show()

        // The same bar is fetched a second time through a second cast, so this line has the same
        // MainActivity precondition as the one above.
        val mActionBar = (hostActivity as MainActivity).supportActionBar
        mActionBar!!.setTitle(getString(R.string.io_tweak))

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_io_tweaks, container, false)

        // Look up every child view; the id of the first missing one is reported
        var missingId = R.id.io_blocks_optimization
        // The lookups are nested so that each one runs only after the one before it has found its
        // view. A single null stops the chain, and control drops to the throw at the end of the
        // method. The casts are to nullable types, so a view that is not found gives null here,
        // while a view of the wrong class still throws ClassCastException.
        val ioBlocksOptimization =
                ViewBindings.findChildViewById(rootView, R.id.io_blocks_optimization) as AppCompatSpinner?
        if (ioBlocksOptimization != null) {
            // Before each lookup, missingId is moved to the id about to be searched, so when the
            // chain stops it names the first view that was not found. For example, if every view
            // up to io_stats is found but io_stats_explanation is not, missingId still holds
            // io_stats_explanation, and the exception reports that resource name.
            missingId = R.id.io_blocks_optimization_explanation
            val ioBlocksOptimizationExplanation = ViewBindings.findChildViewById(rootView,
                    R.id.io_blocks_optimization_explanation) as AppCompatImageButton?
            if (ioBlocksOptimizationExplanation != null) {
                missingId = R.id.io_extended_queue
                val ioExtendedQueue =
                        ViewBindings.findChildViewById(rootView, R.id.io_extended_queue) as SwitchMaterial?
                if (ioExtendedQueue != null) {
                    missingId = R.id.io_extended_queue_explanation
                    val ioExtendedQueueExplanation = ViewBindings.findChildViewById(rootView,
                            R.id.io_extended_queue_explanation) as AppCompatImageButton?
                    if (ioExtendedQueueExplanation != null) {
                        missingId = R.id.io_stats
                        val ioStats = ViewBindings.findChildViewById(rootView, R.id.io_stats) as SwitchMaterial?
                        if (ioStats != null) {
                            missingId = R.id.io_stats_explanation
                            val ioStatsExplanation = ViewBindings.findChildViewById(rootView,
                                    R.id.io_stats_explanation) as AppCompatImageButton?
                            if (ioStatsExplanation != null) {
                                missingId = R.id.scheduler_tuner
                                val schedulerTuner =
                                        ViewBindings.findChildViewById(rootView, R.id.scheduler_tuner) as SwitchMaterial?
                                if (schedulerTuner != null) {
                                    missingId = R.id.scheduler_tuner_explanation
                                    val schedulerTunerExplanation = ViewBindings.findChildViewById(rootView,
                                            R.id.scheduler_tuner_explanation) as AppCompatImageButton?
                                    if (schedulerTunerExplanation != null) {
                                        missingId = R.id.sd_tweak
                                        val sdTweak =
                                                ViewBindings.findChildViewById(rootView, R.id.sd_tweak) as SwitchMaterial?
                                        if (sdTweak != null) {
                                            missingId = R.id.sd_tweak_explanation
                                            val sdTweakExplanation = ViewBindings.findChildViewById(rootView,
                                                    R.id.sd_tweak_explanation) as AppCompatImageButton?
                                            if (sdTweakExplanation != null) {
                                                missingId = R.id.sd_tweak_layout
                                                val sdTweakLayout = ViewBindings.findChildViewById(rootView,
                                                        R.id.sd_tweak_layout) as LinearLayout?
                                                if (sdTweakLayout != null) {
                                                    // Reached only when all eleven lookups have
                                                    // succeeded. The arguments follow the order in which
                                                    // the views were looked up, and they must line up
                                                    // with IoTweaksBinding's constructor parameters.
                                                    // Adding or reordering a view therefore means
                                                    // changing the lookup chain and this call together.
                                                    // The root cast throws ClassCastException if the
                                                    // layout's root is not a ConstraintLayout.
                                                    binding = IoTweaksBinding(rootView as ConstraintLayout,
                                                            ioBlocksOptimization, ioBlocksOptimizationExplanation,
                                                            ioExtendedQueue, ioExtendedQueueExplanation, ioStats,
                                                            ioStatsExplanation, schedulerTuner,
                                                            schedulerTunerExplanation, sdTweak, sdTweakExplanation,
                                                            sdTweakLayout)
                                                    // Called only on the success path, so the fragment
                                                    // takes part in options-menu callbacks, including
                                                    // onPrepareOptionsMenu below, only once a complete
                                                    // binding exists.
                                                    setHasOptionsMenu(true)
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored id into
        // its full resource name for the message, and it throws Resources.NotFoundException itself
        // if the id is unknown.
        val resourceName = rootView.resources.getResourceName(missingId)
        // Throwing here means no view is returned and binding is never assigned with only some of
        // its views, so the fragment cannot continue with a partial binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs after onCreateView has set binding, which is why the binding!! reads below succeed. The
     * steps run in this order: load preferences, restore control states, attach the explanation
     * listeners, bind the switches, and attach the spinner listener last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called before any read of deviceSupportPrefs or scriptPrefs below. deviceSupportPrefs is
        // unwrapped with !!, so it must be non-null by the time this call returns. scriptPrefs is
        // read with safe calls instead.
        loadPreferences()

        // Hide SD Tweak layout if external storage is not supported
        if (!deviceSupportPrefs!!.getBoolean("support_sd_card", false))
            // GONE takes the whole SD row out of the layout, so it also gives up its space. The
            // views inside it still exist and are still bound further down.
            binding!!.sdTweakLayout.visibility = View.GONE

        // Each switch is checked only when its stored string equals the exact value that switch
        // stores when turned on. A missing key yields the default "Default", which compares
        // unequal, so the switch starts unchecked. A null scriptPrefs gives null through the safe
        // call, which also compares unequal.
        binding!!.schedulerTuner.isChecked = scriptPrefs?.getString("Scheduler_Tuner", "Default") == "Enabled"
        // support_sd_card is read a second time with the same default. When it is false, the SD
        // switch is neither restored nor visible, and it keeps whatever checked state the layout
        // gives it.
        if (deviceSupportPrefs!!.getBoolean("support_sd_card", false)) {
            binding!!.sdTweak.isChecked = scriptPrefs?.getString("SD_Tweak", "Default") == "Enabled"
        }
        binding!!.ioExtendedQueue.isChecked = scriptPrefs?.getString("IO_Extended_Queue", "Default") == "Enabled"
        // This check is the other way round from the rest: the switch shows as checked when
        // disable_io_stats holds "disabled". The default here is a lowercase "default", which also
        // compares unequal, so an unset key starts unchecked.
        binding!!.ioStats.isChecked = scriptPrefs?.getString("disable_io_stats", "default") == "disabled"
        // Maps the stored level to a spinner position. The positions assume the spinner lists
        // disabled, power saving, balanced and performance in that order. The fallback "disabled"
        // selects position 0 when the key is unset. A value outside these four, or a null
        // scriptPrefs, matches no branch and leaves the spinner on its initial item.
        when (scriptPrefs?.getString("io_blocks_optimization", "disabled")) {
            "disabled" -> binding!!.ioBlocksOptimization.setSelection(0)
            "power_saving" -> binding!!.ioBlocksOptimization.setSelection(1)
            "balanced" -> binding!!.ioBlocksOptimization.setSelection(2)
            "performance" -> binding!!.ioBlocksOptimization.setSelection(3)
        }

        // Each explanation button gets its own listener instance, built from this fragment and an
        // index. The two listener classes each have their own index numbers, so what a button does
        // depends on its class and index together. For example, the scheduler tuner button and the
        // SD tweak button both use index 0, but with different classes.
        binding!!.schedulerTunerExplanation.setOnClickListener(SchedulerTunerInfoClickListener(this, 0))
        binding!!.sdTweakExplanation.setOnClickListener(SchedulerInfoClickListener(this, 0))
        binding!!.ioBlocksOptimizationExplanation.setOnClickListener(SchedulerTunerInfoClickListener(this, 1))
        binding!!.ioExtendedQueueExplanation.setOnClickListener(SchedulerInfoClickListener(this, 1))
        binding!!.ioStatsExplanation.setOnClickListener(SchedulerTunerInfoClickListener(this, 2))

        // A one-way switch, because the second array is null. Following the layout described at
        // the ioStats call, this array stores "Enabled" under Scheduler_Tuner, which the restore
        // check above tests for. Its last element names the Scheduler_Tuner case in applyTweak.
        bindSwitch(
                binding!!.schedulerTuner,
                arrayOf(true, "Scheduler_Tuner", "Enabled", "Scheduler_Tuner"),
                null,
                getString(R.string.scheduler_tuner_activated),
                getString(R.string.scheduler_tuner_deactivated)
        )

        // Bound whether or not support_sd_card is set. When it is not set, the switch sits inside
        // the hidden sdTweakLayout and cannot be reached on screen. Its script name leads to the
        // SD_Tweak case of applyTweak, which returns true even when no card is found.
        bindSwitch(
                binding!!.sdTweak,
                arrayOf(true, "SD_Tweak", "Enabled", "SD_Tweak"),
                null,
                getString(R.string.sd_tweak_activated),
                getString(R.string.sd_tweak_deactivated)
        )

        // Follows the same one-way pattern. IO_Extended_Queue names the asset case that reads
        // tweaks/io_tweaks_fragment/io_extended_queue.
        bindSwitch(
                binding!!.ioExtendedQueue,
                arrayOf(true, "IO_Extended_Queue", "Enabled", "IO_Extended_Queue"),
                null,
                getString(R.string.extended_queue_activated),
                getString(R.string.extended_queue_deactivated)
        )

        // This is the only two-way switch here. The first array stores "disabled" under
        // disable_io_stats and matches the restore check above. The second stores "enabled" under
        // the same key, so the switch shows the last choice. Both script names are asset cases.
        bindSwitch(
                binding!!.ioStats,
                arrayOf(true, "disable_io_stats", "disabled", "disable_io_stats"),
                arrayOf(true, "disable_io_stats", "enabled", "enable_io_stats"),
                getString(R.string.io_stats_activated),
                getString(R.string.io_stats_deactivated)
        )

        // Attached last, once the spinner already shows the restored level. applyTweak has
        // io_blocks_optimization cases only for the power_saving, balanced and performance levels.
        // It has no case for disabled, so any such name ends in the else branch.
        binding!!.ioBlocksOptimization.onItemSelectedListener = IoBlocksSelectionListener(this)
    }

    /**
     * Releases the view references when the fragment's view is torn down, while the fragment
     * itself may live on. A later onCreateView builds a fresh binding from the new views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding!! in this class would throw until onCreateView runs again.
        binding = null
    }

    /**
     * Adds nothing beyond the superclass. It is reached only because onCreateView called
     * setHasOptionsMenu(true).
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    companion object {

        const val ZERO = 0

        /**
         * Apply IO tweak
         * @param script: Name of script in preferences
         */
        @JvmStatic
        fun applyTweak(script: String?, context: Context?): Boolean {

            // A new SystemTweaker is made on every call, and all shell runs, existence checks and
            // file writes below go through it. The timestamp that follows is taken once, so every
            // log line of one call carries the same bracketed time and day-month-year stamp, even
            // when tuning many devices takes a while.
            val tweaker = SystemTweaker(1)

            // Get current timestamp
            val timeStamp = SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())

            // Create variable before switch statement
            val commands: String

            // Dispatches on the exact, case-sensitive script name. Asset cases only assign
            // commands and fall through to the execCommand at the end. Both enable_io_stats and
            // disable_io_stats_enabled read the same enable_io_stats asset. SD_Tweak and
            // Scheduler_Tuner return from inside their own branches. Any other name, including
            // null, returns false, and nothing is run or logged. commands compiles as an
            // uninitialised val only because every path that reaches its use assigns it first.
            when (script) {
                "enable_io_stats" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/enable_io_stats", context!!)
                "disable_io_stats" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/disable_io_stats", context!!)
                // The switched-off I/O stats state, as a boot pass joins its key and value
                "disable_io_stats_enabled" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/enable_io_stats", context!!)
                "io_blocks_optimization_power_saving" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/io_blocks_optimization_power_saving", context!!)
                "io_blocks_optimization_balanced" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/io_blocks_optimization_balanced", context!!)
                "io_blocks_optimization_performance" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/io_blocks_optimization_performance", context!!)
                "IO_Extended_Queue" -> commands = tweaker.readAssetFile(
                        "tweaks/io_tweaks_fragment/io_extended_queue", context!!)
                "SD_Tweak" -> {
                    // Logged before any check, so the start line appears even when no card is
                    // found. mainLogPath is unwrapped with !! here and on every log write in this
                    // method, so a null path throws before anything is written.
                    tweaker.appendToFile(KernelPaths.mainLogPath!!,
                            "$timeStamp Activating SD speed tweak...",
                            true, true, false)

                    // space stays 0 when the size cannot be read or parsed, and 0 leads to the 256
                    // default below. gb is 1024, so dividing by it three times turns bytes into
                    // whole binary gigabytes, rounded down.
                    var space = 0L
                    val gb = 1024L

                    // The card is chosen by which paths exist. The mmcblk0 branch needs both
                    // sdaPath and mmcblk0Dir. The mmcblk1 branch below needs sdaPath to be absent
                    // and mmcblk1Dir to be present. If sdaPath exists but mmcblk0Dir does not,
                    // neither branch runs, and the card is logged as unavailable.
                    if (tweaker.fileExistsAsRoot(KernelPaths.sdaPath, false, true) &&
                            tweaker.fileExistsAsRoot(KernelPaths.mmcblk0Dir, false, true)) {
                        try {
                            // blockdev --getsize64 prints the device size in bytes. The output is
                            // parsed with toLong, so any text that is not a plain number throws
                            // NumberFormatException, which is caught just below.
                            space = tweaker.execCommand(
                                    "blockdev --getsize64 ${KernelPaths.mmcblk0Path}",
                                    true, true).toLong()
                        } catch (e: NumberFormatException) {
                            // Only the stack trace is printed. The tweak then carries on with
                            // space at 0, writes 256 and logs a size of 0GB.
                            e.printStackTrace()
                        }

                        // Read ahead grows with the card size
                        val readAhead = when (space) {
                            in 8589934592L..17179869183L -> "512"
                            in 17179869184L..34359738367L -> "1024"
                            in 34359738368L..Long.MAX_VALUE -> "2048"
                            else -> "256"
                        }

                        // Worked example: a card of 34359738368 bytes falls in the last range and
                        // selects 2048. The log then shows 34359738368 / 1024 / 1024 / 1024 =
                        // 32GB. The ranges meet without gaps at 8, 16 and 32 binary gigabytes, so
                        // 8589934591 bytes still selects 256, while 17179869184 selects 1024.
                        tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                "$timeStamp Your SD Card size is: ${space / gb / gb / gb}GB",
                                true, true, false)
                        // KB appears only in the log text. The value written to the read-ahead
                        // node is the bare number string.
                        tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                "$timeStamp Read Ahead based on SD Card size: ${readAhead}KB",
                                true, true, false)
                        // The read-ahead value replaces the node's content, while the log writes around
                        // it append.
                        tweaker.appendToFile(KernelPaths.mmcblk0ReadAheadPath,
                                readAhead,
                                false, true, false)
                        // Written after the read-ahead write without checking that write's result,
                        // so this line records that the tweak was attempted.
                        tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                "$timeStamp SD speed tweak is activated",
                                true, true, false)

                        // Returns at once, so the asset-running code after the when is never
                        // reached for SD_Tweak.
                        return true
                    } else {
                        // Reached only when the mmcblk0 branch did not run. It repeats that branch
                        // step for step but reads the size of mmcblk1Path and writes to
                        // mmcblk1ReadAheadPath. A change to the thresholds or log lines must be
                        // made in both branches to keep them the same.
                        if (!tweaker.fileExistsAsRoot(KernelPaths.sdaPath, false, true) &&
                                tweaker.fileExistsAsRoot(KernelPaths.mmcblk1Dir, false, true)) {
                            try {
                                // Same size read as above, on mmcblk1Path. A parse failure again
                                // leaves space at 0, which selects 256.
                                space = tweaker.execCommand(
                                        "blockdev --getsize64 ${KernelPaths.mmcblk1Path}",
                                        true, true).toLong()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }

                            // Same thresholds as the mmcblk0 branch, so the same card size gives
                            // the same read-ahead on either node.
                            val readAhead = when (space) {
                                in 8589934592L..17179869183L -> "512"
                                in 17179869184L..34359738367L -> "1024"
                                in 34359738368L..Long.MAX_VALUE -> "2048"
                                else -> "256"
                            }

                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                    "$timeStamp Your SD Card size is: ${space / gb / gb / gb}GB",
                                    true, true, false)
                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                    "$timeStamp Read Ahead based on SD Card size: ${readAhead}KB",
                                    true, true, false)
                            // Replaces the mmcblk1 read-ahead value with the number chosen above,
                            // as the mmcblk0 branch does for its own node.
                            tweaker.appendToFile(KernelPaths.mmcblk1ReadAheadPath,
                                    readAhead, false, true, false)
                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                    "$timeStamp SD speed tweak is activated",
                                    true, true, false)

                            return true
                        } else {
                            // Neither card layout matched. Only a log line is written, no
                            // read-ahead value changes, and true is still returned. Callers
                            // therefore cannot tell this case from a completed tweak by the return
                            // value.
                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                    "$timeStamp External SD card is unavailable",
                                    true, true, false)
                            return true
                        }
                    }
                }
                "Scheduler_Tuner" -> {
                    // Lists the entries of blockDir. Each entry name is later used as a device
                    // name in paths under both blockDir and /sys/block. The list is unwrapped with
                    // !! in the check below, so a null listing throws there.
                    val blockDeviceList = tweaker.listFolder(KernelPaths.blockDir, true)
                    tweaker.appendToFile(KernelPaths.mainLogPath!!,
                            "$timeStamp Activating scheduler tuner...",
                            true, true, false)

                    // Only the first entry is checked for being non-empty. If it is empty, no
                    // device is touched, yet the activation line is still logged and true is
                    // returned.
                    if (blockDeviceList!![0].isNotEmpty()) {
                        // For each device, the active scheduler name is cut out of its
                        // queue/scheduler file. For example, a line such as noop [cfq] deadline
                        // gives cfq] deadline after the first cut and cfq after the second. A line
                        // with no brackets passes both cuts unchanged, so it matches a branch only
                        // if it is exactly one scheduler name. The read uses a fixed /sys/block
                        // path while the writes use KernelPaths.blockDir, so both must refer to
                        // the same folder.
                        for (device in blockDeviceList) {
                            // Extract the active scheduler, shown in brackets
                            val scheduler = tweaker.execCommand(
                                    "${KernelPaths.busyboxPath} cut -d [ -f2 /sys/block/$device/queue/scheduler " +
                                            "|${KernelPaths.busyboxPath} cut -d] -f1",
                                    false, true)

                            // Every tunable path is built for every device on each pass, whichever
                            // scheduler is active. Each branch below uses only the paths for its
                            // own scheduler. A path whose file does not exist is skipped by the
                            // fileExistsAsRoot check before any write.
                            val fifoBatch = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/fifo_batch").toString()
                            val frontMerges = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/front_merges").toString()
                            val readExpire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/read_expire").toString()
                            val writeExpire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/write_expire").toString()
                            val writesStarved = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/writes_starved").toString()
                            val maxWritesStarved = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/max_writes_starved").toString()
                            // Several paths are written under more than one scheduler, with
                            // different values. back_seek_max, back_seek_penalty and slice_idle
                            // are set by both cfq and bfq. fifoBatch is set by deadline, sio and
                            // zen, and writesStarved by deadline and sio. fifo_expire_async and
                            // fifo_expire_sync get 330 and 80 under cfq, but 250 and 120 under
                            // bfq.
                            val back_seek_max = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/back_seek_max").toString()
                            val back_seek_penalty = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/back_seek_penalty").toString()
                            val fifo_expire_async = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/fifo_expire_async").toString()
                            val fifo_expire_sync = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/fifo_expire_sync").toString()
                            val group_idle = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/group_idle").toString()
                            val quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/quantum").toString()
                            val slice_async = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/slice_async").toString()
                            val slice_async_rq = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/slice_async_rq").toString()
                            val slice_idle = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/slice_idle").toString()
                            val slice_sync = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/slice_sync").toString()
                            val target_latency = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/target_latency").toString()
                            val max_budget = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/max_budget").toString()
                            val max_budget_async_rq = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/max_budget_async_rq").toString()
                            val timeout_async = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/timeout_async").toString()
                            val timeout_sync = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/timeout_sync").toString()
                            val wr_coeff = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/wr_coeff").toString()
                            val wr_max_softrt_rate = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/wr_max_softrt_rate").toString()
                            val wr_max_time = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/wr_max_time").toString()
                            val wr_min_idle_time = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/wr_min_idle_time").toString()
                            val wr_min_inter_arr_async = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/wr_min_inter_arr_async").toString()
                            val wr_rt_max_time = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/wr_rt_max_time").toString()
                            val hp_read_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/hp_read_quantum").toString()
                            val hp_swrite_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/hp_swrite_quantum").toString()
                            val low_starv_limit = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/low_starv_limit").toString()
                            val lp_read_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/lp_read_quantum").toString()
                            val lp_swrite_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/lp_swrite_quantum").toString()
                            val rd_idle_data = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/rd_idle_data").toString()
                            val rd_idle_data_freq = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/rd_idle_data_freq").toString()
                            val read_idle = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/read_idle").toString()
                            val read_idle_freq = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/read_idle_freq").toString()
                            val reg_starv_limit = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/reg_starv_limit").toString()
                            val rp_read_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/rp_read_quantum").toString()
                            val rp_swrite_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/rp_swrite_quantum").toString()
                            val rp_write_quantum = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/rp_write_quantum").toString()
                            val async_scale = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/async_scale").toString()
                            val read_scale = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/read_scale").toString()
                            val sync_scale = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/sync_scale").toString()
                            val write_scale = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/write_scale").toString()
                            val async_read_expire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/async_read_expire").toString()
                            val async_write_expire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/async_write_expire").toString()
                            val sync_read_expire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/sync_read_expire").toString()
                            val sync_write_expire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/sync_write_expire").toString()
                            val async_expire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/async_expire").toString()
                            val sync_expire = StringBuilder().append(KernelPaths.blockDir).append('/').append(device)
                                    .append("/queue/iosched/sync_expire").toString()

                            // An empty scheduler string skips the device. A name not listed in the
                            // when below, such as noop, also leaves the device untouched and
                            // writes no log line for it.
                            if (scheduler.isNotEmpty()) {
                                // Only the first matching branch runs for each device. Inside each
                                // branch, every tunable follows the same steps: check the file
                                // exists as root, write the value with the same flags as the
                                // read-ahead write, then append a name=value in device line to the
                                // main log. The log therefore lists only the tunables whose files
                                // existed.
                                when {
                                    "deadline" == scheduler -> {
                                        // deadline sets fifo_batch, front_merges, read_expire,
                                        // write_expire and writes_starved. Its fifo_batch value of
                                        // 8 matches zen's, while sio writes 3 to the same file.
                                        if (tweaker.fileExistsAsRoot(fifoBatch, false, true)) {
                                            tweaker.appendToFile(fifoBatch, "8", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_batch=8 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(frontMerges, false, true)) {
                                            tweaker.appendToFile(frontMerges, "1", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp front_merges=1 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(readExpire, false, true)) {
                                            tweaker.appendToFile(readExpire, "250", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp read_expire=250 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(writeExpire, false, true)) {
                                            tweaker.appendToFile(writeExpire, "2500", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp write_expire=2500 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(writesStarved, false, true)) {
                                            tweaker.appendToFile(writesStarved, "1", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp writes_starved=1 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "anxiety" == scheduler -> {
                                        // anxiety sets only max_writes_starved, to 4.
                                        if (tweaker.fileExistsAsRoot(maxWritesStarved, false, true)) {
                                            tweaker.appendToFile(maxWritesStarved, "4", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp max_writes_starved=4 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "cfq" == scheduler -> {
                                        // cfq shares the back-seek tunables and slice_idle with
                                        // bfq but uses its own fifo expiry values. It also sets
                                        // group_idle, quantum, slice_async, slice_async_rq,
                                        // slice_sync and target_latency, which no other branch
                                        // writes.
                                        if (tweaker.fileExistsAsRoot(back_seek_max, false, true)) {
                                            tweaker.appendToFile(back_seek_max, "16384", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp back_seek_max=16384 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(back_seek_penalty, false, true)) {
                                            tweaker.appendToFile(back_seek_penalty, "1", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp back_seek_penalty=1 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(fifo_expire_async, false, true)) {
                                            tweaker.appendToFile(fifo_expire_async, "330", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_expire_async=330 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(fifo_expire_sync, false, true)) {
                                            tweaker.appendToFile(fifo_expire_sync, "80", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_expire_sync=80 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(group_idle, false, true)) {
                                            tweaker.appendToFile(group_idle, "0", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp group_idle=0 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(quantum, false, true)) {
                                            tweaker.appendToFile(quantum, "4", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp quantum=4 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(slice_async, false, true)) {
                                            tweaker.appendToFile(slice_async, "50", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp slice_async=50 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(slice_async_rq, false, true)) {
                                            tweaker.appendToFile(slice_async_rq, "2", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp slice_async_rq=2 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(slice_idle, false, true)) {
                                            tweaker.appendToFile(slice_idle, "0", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp slice_idle=0 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(slice_sync, false, true)) {
                                            tweaker.appendToFile(slice_sync, "60", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp slice_sync=60 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(target_latency, false, true)) {
                                            tweaker.appendToFile(target_latency, "300", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp target_latency=300 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "bfq" == scheduler -> {
                                        // bfq writes the same back_seek_max, back_seek_penalty and
                                        // slice_idle values as cfq. It writes
                                        // fifo_expire_async=250 and fifo_expire_sync=120 instead
                                        // of cfq's 330 and 80. It also adds the max_budget,
                                        // timeout_ and wr_ tunables.
                                        if (tweaker.fileExistsAsRoot(back_seek_max, false, true)) {
                                            tweaker.appendToFile(back_seek_max, "16384", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp back_seek_max=16384 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(back_seek_penalty, false, true)) {
                                            tweaker.appendToFile(back_seek_penalty, "1", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp back_seek_penalty=1 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(fifo_expire_async, false, true)) {
                                            tweaker.appendToFile(fifo_expire_async, "250", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_expire_async=250 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(fifo_expire_sync, false, true)) {
                                            tweaker.appendToFile(fifo_expire_sync, "120", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_expire_sync=120 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(max_budget, false, true)) {
                                            tweaker.appendToFile(max_budget, "0", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp max_budget=0 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(max_budget_async_rq, false, true)) {
                                            tweaker.appendToFile(max_budget_async_rq, "4", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp max_budget_async_rq=4 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(slice_idle, false, true)) {
                                            tweaker.appendToFile(slice_idle, "0", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp slice_idle=0 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(timeout_async, false, true)) {
                                            tweaker.appendToFile(timeout_async, "40", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp timeout_async=40 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(timeout_sync, false, true)) {
                                            tweaker.appendToFile(timeout_sync, "120", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp timeout_sync=120 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(wr_coeff, false, true)) {
                                            tweaker.appendToFile(wr_coeff, "20", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp wr_coeff=20 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(wr_max_softrt_rate, false, true)) {
                                            tweaker.appendToFile(wr_max_softrt_rate, "7000", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp wr_max_softrt_rate=7000 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(wr_max_time, false, true)) {
                                            tweaker.appendToFile(wr_max_time, "2250", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp wr_max_time=2250 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(wr_min_idle_time, false, true)) {
                                            tweaker.appendToFile(wr_min_idle_time, "2000", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp wr_min_idle_time=2000 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(wr_min_inter_arr_async, false, true)) {
                                            tweaker.appendToFile(wr_min_inter_arr_async, "500", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp wr_min_inter_arr_async=500 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(wr_rt_max_time, false, true)) {
                                            tweaker.appendToFile(wr_rt_max_time, "300", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp wr_rt_max_time=300 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "row" == scheduler -> {
                                        // Every tunable in the row branch is written only here.
                                        // None of these paths is used by another scheduler branch.
                                        if (tweaker.fileExistsAsRoot(hp_read_quantum, false, true)) {
                                            tweaker.appendToFile(hp_read_quantum, "90", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp hp_read_quantum=90 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(hp_swrite_quantum, false, true)) {
                                            tweaker.appendToFile(hp_swrite_quantum, "5", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp hp_swrite_quantum=5 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(low_starv_limit, false, true)) {
                                            tweaker.appendToFile(low_starv_limit, "10000", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp low_starv_limit=10000 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(lp_read_quantum, false, true)) {
                                            tweaker.appendToFile(lp_read_quantum, "3", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp lp_read_quantum=3 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(lp_swrite_quantum, false, true)) {
                                            tweaker.appendToFile(lp_swrite_quantum, "10", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp lp_swrite_quantum=10 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(rd_idle_data, false, true)) {
                                            tweaker.appendToFile(rd_idle_data, "10", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp rd_idle_data=10 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(rd_idle_data_freq, false, true)) {
                                            tweaker.appendToFile(rd_idle_data_freq, "25", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp rd_idle_data_freq=25 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(read_idle, false, true)) {
                                            tweaker.appendToFile(read_idle, "10", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp read_idle=10 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(read_idle_freq, false, true)) {
                                            tweaker.appendToFile(read_idle_freq, "25", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp read_idle_freq=25 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(reg_starv_limit, false, true)) {
                                            tweaker.appendToFile(reg_starv_limit, "5000", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp reg_starv_limit=5000 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(rp_read_quantum, false, true)) {
                                            tweaker.appendToFile(rp_read_quantum, "75", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp rp_read_quantum=75 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(rp_swrite_quantum, false, true)) {
                                            tweaker.appendToFile(rp_swrite_quantum, "4", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp rp_swrite_quantum=4 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(rp_write_quantum, false, true)) {
                                            tweaker.appendToFile(rp_write_quantum, "4", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp rp_write_quantum=4 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "fiops" == scheduler -> {
                                        // fiops sets the four scale tunables: 5 for async, 3 for
                                        // read, 2 for sync and 1 for write.
                                        if (tweaker.fileExistsAsRoot(async_scale, false, true)) {
                                            tweaker.appendToFile(async_scale, "5", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp async_scale=5 in  $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(read_scale, false, true)) {
                                            tweaker.appendToFile(read_scale, "3", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp read_scale=3 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(sync_scale, false, true)) {
                                            tweaker.appendToFile(sync_scale, "2", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp sync_scale=2 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(write_scale, false, true)) {
                                            tweaker.appendToFile(write_scale, "1", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp write_scale=1 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "sio" == scheduler || "sioplus" == scheduler -> {
                                        // sio and sioplus share this branch, so both receive
                                        // identical values. fifoBatch gets 3 here, unlike the 8
                                        // written under deadline and zen.
                                        if (tweaker.fileExistsAsRoot(async_read_expire, false, true)) {
                                            tweaker.appendToFile(async_read_expire, "500", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp async_read_expire=500 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(async_write_expire, false, true)) {
                                            tweaker.appendToFile(async_write_expire, "2000", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp async_write_expire=2000 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(fifoBatch, false, true)) {
                                            tweaker.appendToFile(fifoBatch, "3", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_batch=3 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(sync_read_expire, false, true)) {
                                            tweaker.appendToFile(sync_read_expire, "250", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp sync_read_expire=250 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(sync_write_expire, false, true)) {
                                            tweaker.appendToFile(sync_write_expire, "1250", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp sync_write_expire=1250 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(writesStarved, false, true)) {
                                            tweaker.appendToFile(writesStarved, "1", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp writes_starved=1 in $device",
                                                    true, true, false)
                                        }
                                    }
                                    "zen" == scheduler -> {
                                        // zen sets async_expire to 2500, fifoBatch to 8 and
                                        // sync_expire to 300. No other branch uses its two expire
                                        // paths.
                                        if (tweaker.fileExistsAsRoot(async_expire, false, true)) {
                                            tweaker.appendToFile(async_expire, "2500", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp async_expire=2500 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(fifoBatch, false, true)) {
                                            tweaker.appendToFile(fifoBatch, "8", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp fifo_batch=8 in $device",
                                                    true, true, false)
                                        }

                                        if (tweaker.fileExistsAsRoot(sync_expire, false, true)) {
                                            tweaker.appendToFile(sync_expire, "300", false, true, false)
                                            tweaker.appendToFile(KernelPaths.mainLogPath!!,
                                                    "$timeStamp sync_expire=300 in $device",
                                                    true, true, false)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Logged once after the loop, whether or not any device matched a scheduler or
                    // any tunable file existed.
                    tweaker.appendToFile(KernelPaths.mainLogPath!!,
                            "$timeStamp Scheduler tuner activated",
                            true, true, false)

                    // Returns before the asset-running code, so Scheduler_Tuner yields true
                    // whenever the listing check above passes without throwing.
                    return true
                }
                else -> return false
            }

            // Only asset cases reach this point. The whole file content runs as one command
            // through su, and the result of execCommand is not looked at.
            tweaker.execCommand(commands, false, true)
            // Together with the returns inside SD_Tweak and Scheduler_Tuner, this means false can
            // only come from the else branch for names with no case.
            return true
        }
    }
}
