/*
 * Runs the CPU tuner screen and the periodic governor tuner behind it. On view creation the
 * fragment checks and binds its views, restores spinner and switch positions from preferences and
 * from sysfs or getprop reads, and attaches the listeners. It also creates one row per core, which
 * a handler loop refreshes every second while the fragment is resumed. The companion's applyTweak
 * maps a setting name to one named script run through SystemTweaker, and startZalleTro forgets the
 * stored governors and schedules the ZalleTro alarm. applyZalleTro needs only a Context: it
 * gathers each core's frequency bounds, builds a key from the tuner mode and the current
 * governors, and applies the mode's profile only when that key differs from the stored one.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import device.settings.shell.SystemTweaker
import zalletro.ZalleTro
import databinding.CpuTunerBinding
import tasks.UiUpdateTask

/**
 * hostActivity, systemTweaker, scriptPrefs, appPrefs, deviceSupportPrefs, handler, bindSwitch and
 * executeScripts are not declared here; this class reads them and only assigns handler.
 */
class CpuTunerFragment : BaseScriptFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated and updateViews reach it
     * through binding!!, so calling updateViews outside that window throws.
     */
    private var binding: CpuTunerBinding? = null

    /**
     * One row per core, created together with cpuCount in onViewCreated; it is lateinit, so
     * reading it before then throws.
     */
    private lateinit var cpuViews: Array<TextView?>

    /**
     * Core count from getCpuCount when the view was created; 0 means no rows and a status loop
     * that only re-posts itself.
     */
    private var cpuCount = 0

    // The script and app preferences under the names the Java listeners read them by
    @JvmField var tweakPreferences: SharedPreferences? = null
    @JvmField var preferences: SharedPreferences? = null


    /**
     * Delegates to applyTweak, so every name applyTweak handles (including the governor_tuner_*
     * names, which run nothing) reports true.
     */
    override fun applyNamedTweak(name: String?): Boolean {
        return Companion.applyTweak(name, hostActivity)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun applyTweak(name: String?, context: Context?): Boolean {
            val systemTweakShell = SystemTweaker(1)
            // Names that run a script dereference context with !!, so a null context throws for
            // them. Unknown names return false and run nothing.
            return when (name) {
                "governor_tuner_battery", "governor_tuner_performance", "governor_tuner_balanced" -> true
                "cpu_optimizer_battery" -> {
                    // Every script branch follows this pattern: prepareScript resolves the named
                    // script using context, and execCommand runs it with the flags false and true.
                    // True is returned without looking at the command's output.
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/cpu_optimizer_battery",
                            context!!
                        ),
                        false,
                        true
                    )
                    true
                }
                "cpu_optimizer_balanced" -> {
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/cpu_optimizer_balanced",
                            context!!
                        ),
                        false,
                        true
                    )
                    true
                }
                "cpu_optimizer_performance" -> {
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/cpu_optimizer_performance",
                            context!!
                        ),
                        false,
                        true
                    )
                    true
                }
                "multicore_power_save_enabled" -> {

                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/multicore_power_save_enabled",
                            context!!
                        ),
                        false,
                        true
                    )
                    true
                }
                "multicore_power_save_aggressive" -> {
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/multicore_power_save_aggressive",
                            context!!
                        ),
                        false,
                        true
                    )

                    true
                }
                "multicore_power_save_disabled" -> {
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/multicore_power_save_disabled",
                            context!!
                        ),
                        false,
                        true
                    )



                    true
                }
                "MPDecision_Enabled" -> {
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/mpdecision_enabled",
                            context!!
                        ),
                        false,
                        true
                    )
                    true
                }
                "MPDecision_Disabled" -> {
                    systemTweakShell.execCommand(
                        systemTweakShell.prepareScript(
                            "tweaks/cpu_tuner_fragment/mpdecsion_disabled",
                            context!!
                        ),
                        false,
                        true
                    )
                    true
                }
                else -> false
            }
        }

        /**
         * Starts the periodic governor tuner for the mode just picked or restored: the governors
         * stored by the last run are forgotten, and the alarm fires ZalleTro now and then every
         * governor_tuner_time minutes, once the mode has been saved.
         */
        @JvmStatic
        fun startZalleTro(fragment: BaseScriptFragment) {
            // Throws if the fragment has lost its activity, before anything is cleared or
            // scheduled.
            val context: Context = fragment.hostActivity!!
            // With the stored key gone, the next applyZalleTro reads "default" and applies the
            // profile even if the governors match the last run.
            context.getSharedPreferences("current_governor", Context.MODE_PRIVATE).edit().clear().apply()
            // The interval falls back to 3 when governor_tuner_time is unset, and scriptPrefs!!
            // throws if the base class has not loaded it.
            fragment.systemTweaker.scheduleAlarm(
                ZalleTro::class.java, context, fragment.scriptPrefs!!.getInt("governor_tuner_time", 3)
            )
        }

        @JvmStatic
        fun applyZalleTro(context: Context) {
            // Everything below comes from the context, so this runs without a fragment or view.
            val zalleTro = ZalleTro()
            val filesDir = context.filesDir
            // Must come first, since the frequency, governor and log paths used below are read
            // from KernelPaths.
            KernelPaths.initDirectories(filesDir, context)
            // The governor store is the same current_governor file that startZalleTro clears.
            zalleTro.governorPrefs =
                context.getSharedPreferences("current_governor", Context.MODE_PRIVATE)
            // The mode falls back to disabled. A disabled mode still does all the frequency and
            // governor reads; only the profile step does nothing.
            zalleTro.tunerMode = context.getSharedPreferences("act_scripts", Context.MODE_PRIVATE)
                .getString("governor_tuner", "disabled")
            // Logcat output below is written only when debug is set on this ZalleTro instance.
            if (zalleTro.debug) {
                Log.d(zalleTro.tag, "Started alarm")
            }
            // With a CPU count of 0, lastCore is -1 and the loop below runs no iterations.
            val lastCore = zalleTro.shell.getCpuCount() - 1
            if (zalleTro.debug) {
                Log.d(zalleTro.tag, "cpu_cores:$lastCore")
            }
            // Collect the lowest and highest available frequency of every core
            for (cpu in 0..lastCore) {
                // The "%d" in the path template is replaced with the core number, for example
                // cpu0, cpu1 and so on.
                if (zalleTro.shell.fileExists(
                        KernelPaths.availableFrequenciesPath.replace("%d", cpu.toString())
                    )
                ) {
                    // readFile returns the whole list as one string, which is split on single
                    // spaces below.
                    val available = zalleTro.shell.readFile(
                        KernelPaths.availableFrequenciesPath.replace("%d", cpu.toString())
                    )
                    // An empty read skips the core, so it adds no pair to frequencies.
                    if (available != "") {
                        // Only the first and last entries are compared, so middle values never
                        // matter: "300000 960000 1804800" contributes 300000 and then 1804800.
                        val steps = available.split(" ").toTypedArray()
                        if (zalleTro.debug) {
                            Log.d(zalleTro.tag, "Frequencies in CPU$cpu:" + steps.contentToString())
                        }
                        // Either order of the list is accepted, so the smaller end is always added
                        // first, then the larger. For example, "300000 1804800" and "1804800
                        // 300000" both add 300000 and then 1804800. A list whose first and last
                        // entries are equal adds nothing for that core.
                        if (steps[0].toInt() < steps[steps.size - 1].toInt()) {
                            zalleTro.frequencies.add(steps[0].toInt())
                            if (zalleTro.debug) {
                                Log.d(zalleTro.tag, "min_freq in cpu$cpu:" + steps[0])
                            }
                            zalleTro.frequencies.add(steps[steps.size - 1].toInt())
                            if (zalleTro.debug) {
                                Log.d(zalleTro.tag, "max_freq in cpu$cpu:" + steps[steps.size - 1])
                            }
                        } else if (steps[0].toInt() > steps[steps.size - 1].toInt()) {
                            zalleTro.frequencies.add(steps[steps.size - 1].toInt())
                            if (zalleTro.debug) {
                                Log.d(zalleTro.tag, "min_freq in cpu$cpu:" + steps[steps.size - 1])
                            }
                            zalleTro.frequencies.add(steps[0].toInt())
                            if (zalleTro.debug) {
                                Log.d(zalleTro.tag, "max_freq in cpu$cpu:" + steps[0])
                            }
                        }
                    }
                }
            }
            // An empty frequency list means no core gave a usable min/max pair. In that case only
            // a log line is written and no profile runs.
            if (zalleTro.frequencies.size != 0) {
                // The "default" fallback means no key is stored, as after startZalleTro cleared
                // the file.
                val currentGovernor =
                    zalleTro.governorPrefs!!.getString("current_governor", "default")
                // The key built here is "<mode>:<gov>,<gov>,…", with one entry per core index. The
                // trailing comma is cut off below. For example, mode "balanced" with two cores on
                // "schedutil" gives "balanced:schedutil,schedutil".
                val governors = StringBuilder("${zalleTro.tunerMode}:")
                // The number of entries comes from coreIndices(), not from lastCore above.
                val lastIndex = zalleTro.coreIndices().size - 1
                // Each iteration calls coreIndices() again to get the core number for that
                // position.
                for (index in 0..lastIndex) {
                    // Whatever the read returns, empty included, becomes one entry. So an empty
                    // first read with schedutil on the second core gives "battery:,schedutil".
                    governors.append(
                        zalleTro.shell.readFileWithShell(
                            KernelPaths.scalingGovernorPath.replace(
                                "%d",
                                zalleTro.coreIndices()[index].toString()
                            ),
                            false,
                            false,
                            false
                        )
                    )
                    // A comma follows every entry, including the last, which the next step
                    // removes.
                    governors.append(",")
                }
                // Dropping the last character removes the trailing comma. This assumes at least
                // one core index; with none, the key would lose the colon of "<mode>:" instead.
                val governorKey = StringBuilder(governors.substring(0, governors.length - 1))
                // Only run a profile when the stored governors differ from the current ones
                val changed = if (currentGovernor != "default") {
                    // Matches by containment: the profile is skipped whenever the stored value
                    // contains the new key. So a stored "balanced:schedutil,schedutil" also covers
                    // a new "balanced:schedutil".
                    if (currentGovernor!!.contains(governorKey.toString())) {
                        false
                    } else {
                        // The new key is saved before the profile runs, so if the profile throws,
                        // the catch below removes it again.
                        zalleTro.governorPrefs!!.edit()
                            .putString("current_governor", governorKey.toString()).apply()
                        true
                    }
                } else {
                    // With no stored key, as on the first run after startZalleTro, the key is
                    // saved and the profile always runs.
                    zalleTro.governorPrefs!!.edit().putString("current_governor", governorKey.toString()).apply()
                    true
                }
                // A profile that ran without throwing leaves its key stored. Later runs skip it
                // until the governors read back differently or startZalleTro clears the file.
                if (changed) {
                    // Exceptions from a profile are swallowed, so the shell below is still closed.
                    try {
                        // Only the three named modes call applyProfile; disabled and any other
                        // mode only log, and only when debug is on.
                        when (zalleTro.tunerMode) {
                            "balanced" -> {
                                zalleTro.applyProfile("balanced", context)
                                if (zalleTro.debug) {
                                    Log.d(zalleTro.tag, "Balanced profile executed")
                                }
                            }
                            "performance" -> {
                                zalleTro.applyProfile("performance", context)
                                if (zalleTro.debug) {
                                    Log.d(zalleTro.tag, "Performance profile executed")
                                }
                            }
                            "battery" -> {
                                zalleTro.applyProfile("battery", context)
                                if (zalleTro.debug) {
                                    Log.d(zalleTro.tag, "Battery profile executed")
                                }
                            }
                            "disabled" -> {
                                if (zalleTro.debug) {
                                    Log.d(zalleTro.tag, "Governor tuner disabled")
                                }
                            }
                            else -> {
                                if (zalleTro.debug) {
                                    Log.d(zalleTro.tag, "Error executing governor tuner")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The stored governors are dropped, so the next run applies the profile again
                        zalleTro.governorPrefs!!.edit().remove("current_governor").apply()
                    }
                }
            } else {
                // The failure goes to the main log with the ZalleTro timestamp whether or not
                // debug is on; mainLogPath!! throws when the path is null.
                zalleTro.shell.writeToFile(
                    KernelPaths.mainLogPath!!,
                    "${zalleTro.timestamp} Failed to get min and max freq, can't perform governor changes",
                    true,
                    true,
                    false
                )
                if (zalleTro.debug) {
                    Log.d(zalleTro.tag, "Failed to get min and max freq, can't perform governor changes")
                }
            }
            // The shell is closed after the profile step, whether a profile ran, was skipped or
            // failed.
            zalleTro.shell.closeShell()
            applyTweak("governor_tuner_time", context)
        }
    }

    /**
     * Shows and titles the action bar, then builds CpuTunerBinding by hand; both casts to
     * MainActivity throw for any other host activity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(getString(R.string.cpu_tuner))
        // The layout root must be a FrameLayout, because the binding below casts it.
        val root = inflater.inflate(R.layout.fragment_cpu_tuner, container, false)

        // Every view of the layout is required; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // All fifteen lookups run before the binding is built, so a layout missing any view fails
        // on the first absent ID instead of at first use.
        val cpuCores: LinearLayout = requireChild(R.id.cpu_cores)
        val cpuOptimizer: AppCompatSpinner = requireChild(R.id.cpu_optimizer)
        val cpuOptimizerExplanation: AppCompatImageButton = requireChild(R.id.cpu_optimizer_explanation)
        val currentGovernor: TextView = requireChild(R.id.current_governor)
        val zalleTro: AppCompatSpinner = requireChild(R.id.governor_tuner)
        val zalleTroExplanation: AppCompatImageButton = requireChild(R.id.governor_tuner_explanation)
        val hotplugs: MaterialCardView = requireChild(R.id.hotplugs)
        val hotplugsLayout: LinearLayout = requireChild(R.id.hotplugs_layout)
        val hotplugsTextView: TextView = requireChild(R.id.hotplugs_TextView)
        val mpDecision: SwitchMaterial = requireChild(R.id.mp_decision)
        val mpDecisionExplanation: AppCompatImageButton = requireChild(R.id.mp_decision_explanation)
        val mpDecisionLayout: LinearLayout = requireChild(R.id.mp_decision_layout)
        val multicorePowerSave: AppCompatSpinner = requireChild(R.id.multicore_power_save)
        val multicorePowerSaveExplanation: AppCompatImageButton =
            requireChild(R.id.multicore_power_save_explanation)
        val multicorePowerSaveLayout: LinearLayout = requireChild(R.id.multicore_power_save_layout)

        // Arguments are positional and must follow the constructor's order. Views of the same
        // type, such as the three spinners, would still compile if swapped but would bind to the
        // wrong fields.
        binding = CpuTunerBinding(
            root as FrameLayout,
            cpuCores,
            cpuOptimizer,
            cpuOptimizerExplanation,
            currentGovernor,
            zalleTro,
            zalleTroExplanation,
            hotplugs,
            hotplugsLayout,
            hotplugsTextView,
            mpDecision,
            mpDecisionExplanation,
            mpDecisionLayout,
            multicorePowerSave,
            multicorePowerSaveExplanation,
            multicorePowerSaveLayout
        )
        // Makes the host call this fragment's menu callbacks, including onPrepareOptionsMenu
        // below.
        setHasOptionsMenu(true)

        return binding!!.root
    }


    /**
     * Removing the updater here and posting it in onResume keeps the one-second polling running
     * only while the fragment is resumed. With a null handler there is no polling at all.
     */
    override fun onPause() {
        super.onPause()
        handler?.removeCallbacks(cpuStatusUpdater)
    }

    override fun onResume() {
        super.onResume()
        // Posts without delay, so the first refresh runs on the next main-loop turn. The handler
        // was created in onViewCreated, which runs before onResume.
        handler?.post(cpuStatusUpdater)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied before any listener below is created, so the Java listeners that read these
        // fields find them set.
        tweakPreferences = scriptPrefs
        preferences = appPrefs

        // Creates the handler the status loop needs; onResume's post is skipped while it is null.
        initFields()
        // cpuViews is assigned in the same statement as cpuCount. The updater touches cpuViews
        // only when cpuCount > 0, so a count of 0 never reaches it.
        systemTweaker.getCpuCount().also { cpuCount = it }.also { cpuViews = arrayOfNulls(cpuCount) }
        // A count of 0 leaves cpuViews empty and cpuCores without rows.
        if (cpuCount > 0) {
            for (i in 0 until cpuCount) {
                // Rows are added to cpuCores in core order, so row i shows core i; their text is
                // filled in by cpuStatusUpdater.
                cpuViews[i] = TextView(hostActivity)
                binding!!.cpuCores.addView(
                    cpuViews[i], LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }


        // Hide layout if feature is not supported
        if (!deviceSupportPrefs!!.getBoolean("support_multicore_power_save", false)) {
            binding!!.multicorePowerSaveLayout.visibility = View.GONE
        }

        // Hide layout if feature is not supported
        if (!deviceSupportPrefs!!.getBoolean("support_mp_decision", false)) {
            binding!!.mpDecisionLayout.visibility = View.GONE
        }
        // Hide the hotplugs section when its layout has no entries
        if (systemTweaker.countVisibleChildren(binding!!.hotplugsLayout) == 0) {
            binding!!.hotplugsText.visibility = View.GONE
            binding!!.hotplugsCard.visibility = View.GONE
        }

        // The positions must match the order of the spinner entries. An unrecognised stored value
        // leaves the current selection unchanged.
        when (scriptPrefs?.getString("cpu_optimizer", "default")) {
            "default" -> binding!!.cpuOptimizer.setSelection(0)
            "battery" -> binding!!.cpuOptimizer.setSelection(1)
            "balanced" -> binding!!.cpuOptimizer.setSelection(2)
            "performance" -> binding!!.cpuOptimizer.setSelection(3)
        }

        // Same scheme as the optimizer spinner, with disabled at position 0 and no change for an
        // unrecognised value.
        when (scriptPrefs?.getString("governor_tuner", "disabled")) {
            "disabled" -> binding!!.zalleTro.setSelection(0)
            "battery" -> binding!!.zalleTro.setSelection(1)
            "balanced" -> binding!!.zalleTro.setSelection(2)
            "performance" -> binding!!.zalleTro.setSelection(3)
        }

        // Set listener on governor tuner spinner
        binding!!.zalleTro.onItemSelectedListener = GovernorSpinnerListener(this)

        binding!!.cpuOptimizer.onItemSelectedListener = CpuOptimizerSpinnerListener(this)

        // The same support flag that hid the layout above decides whether the value is read, so
        // hidden controls never trigger a read.
        if (deviceSupportPrefs!!.getBoolean("support_multicore_power_save", false)) {
            // The flags false, true and false go to readFileWithShell unchanged, and the result is
            // compared as an exact string below.
            val schedMc =
                systemTweaker.readFileWithShell(
                    KernelPaths.schedMcPowerPath,
                    false,
                    true,
                    false
                )

            // sched_mc values 0–2 map directly to spinner positions. Anything else, such as an
            // empty or error output, falls back to position 0.
            when (schedMc) {
                "0" -> binding!!.multicorePowerSave.setSelection(0)
                "1" -> binding!!.multicorePowerSave.setSelection(1)
                "2" -> binding!!.multicorePowerSave.setSelection(2)
                else -> binding!!.multicorePowerSave.setSelection(0)
            }
        }

        // Read only when the support flag is set, so otherwise the switch keeps its layout
        // default.
        if (deviceSupportPrefs!!.getBoolean("support_mp_decision", false)) {
            // getprop prints lines such as "[init.svc.mpdecision]: [running]". The switch is
            // checked only when a matching line contains "running".
            val execResult = systemTweaker.execCommand(
                "getprop | " + KernelPaths.busyboxPath + " grep mpdecision",
                false,
                true
            )
            // Any output containing running checks the switch; an empty result leaves it
            // unchecked.
            binding!!.mpDecision.isChecked = execResult.contains("running")
        }

        // Set listener on multicorepowersavespinner
        binding!!.multicorePowerSave.onItemSelectedListener =
            MulticorePowerSpinnerListener(this)

        // Set listeners on buttons and switches
        bindSwitch(
            binding!!.mpDecision,
            arrayOf(true, "MPDecision", "Enabled", "MPDecision_Enabled"),
            arrayOf(true, "MPDecision", "Disabled", "MPDecision_Disabled"),
            getString(R.string.mpdecision_activated),
            getString(R.string.mpdecision_deactivated)
        )


        // Set listeners on buttons
        binding!!.cpuOptimizerExplanation.setOnClickListener(CpuExplanationClickListener(this, 1))

        binding!!.zalleTroExplanation.setOnClickListener(TunerInfoClickListener(this, 1))

        binding!!.multicorePowerSaveExplanation.setOnClickListener(
            TunerInfoClickListener(
                this,
                0
            )
        )

        // Action 0 selects the mpdecision explanation, while 1 on the optimizer button above
        // selects the CPU optimizer one.
        binding!!.mpDecisionExplanation.setOnClickListener(CpuExplanationClickListener(this, 0))

        // Only cpu0's governor is shown. An empty read shows the "unknown" string instead.
        val cpu0Governor = systemTweaker.readFile(
            KernelPaths.scalingGovernorPath.replace(
                "%d",
                "0"
            )
        )
        // Same read and fallback as updateViews, done here for the first display.
        binding!!.currentGovernor.text = if (cpu0Governor != "") {
            getString(R.string.current_governor, cpu0Governor)
        } else {
            getString(R.string.unknown)
        }

        // runOnUiThread runs the task at once when already on the UI thread, as onViewCreated is,
        // instead of queuing it.
        hostActivity!!.runOnUiThread(UiUpdateTask(this))

    }

    /**
     * Runs on the main looper through handler, so every online-file read below happens on the UI
     * thread. Each row shows the formatted R.string.cpu text with the core number and its state.
     */
    private val cpuStatusUpdater = object : Runnable {
        override fun run() {
            // With no cores nothing is read, but the loop still re-posts itself each second.
            if (cpuCount > 0) {
                for (i in 0 until cpuCount) {
                    if (cpuViews[i] != null) {
                        val cpuNumber = i.toString()
                        // The path is cpuDevicesDir/cpu<i>/online, for example cpu2/online for the
                        // third row.
                        var onlineState =
                            systemTweaker.readFile("${KernelPaths.cpuDevicesDir}/cpu$i/online")
                        // A value containing "0" means offline. Any other content, including an
                        // empty read, is shown as online.
                        val status = if (onlineState.contains("0")) {
                            getString(R.string.offline)
                        } else {
                            getString(R.string.online)
                        }
                        cpuViews[i]?.text = getString(R.string.cpu, cpuNumber, status)
                    }
                }
            }
            // Re-posts itself every 1000 ms until onPause removes it.
            handler?.postDelayed(this, 1000)
        }
    }

    // The handler the one-second CPU status loop posts to
    private fun initFields() {
        // Bound to the main looper, so cpuStatusUpdater runs on the UI thread, where it may set
        // TextView text.
        handler = Handler(Looper.getMainLooper())
    }

    // executeScripts under the name the spinner listeners call it by
    fun applyTweaks(message: String?, scripts: Array<Array<Any?>>) {
        // The spread passes each inner array as one vararg argument of executeScripts; message is
        // passed through unchanged.
        executeScripts(message, *scripts)
    }

    // Shows the governor cpu0 runs now, after a change or once the screen is ready
    fun updateViews() {
        // Reads only cpu0's governor, like the first display in onViewCreated.
        val governor = systemTweaker.readFile(KernelPaths.scalingGovernorPath.replace("%d", "0"))
        binding!!.currentGovernor.text = if (governor != "") {
            getString(R.string.current_governor, governor)
        } else {
            getString(R.string.unknown)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view. Any binding!! after this point throws.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

}
