/*
 * Builds and runs a battery settings screen. onCreateView looks up each required view in the
 * inflated layout and wraps them in binding. onViewCreated then fills the switches and the
 * low-power trigger level from stored preferences and system settings, and attaches listeners to
 * buttons, explanation icons and switches. applyNamedTweak passes a tweak name to the static
 * applyTweak, which either runs shell commands (including writing device_idle_constants) or only
 * appends a timestamped line to the main log. A battery-changed receiver is registered from
 * onViewCreated and onResume, and onPause unregisters it only when receiverRegistered is set.
 */
package app.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R

import app.core.LogUtils
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import databinding.BatterySaverViews
import device.settings.shell.SystemTweaker
import app.permissions.PermissionHelper
import ui.handlers.ClickHandler

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps its views in binding only between onCreateView and onDestroyView, so any binding!! use
 * outside that window throws a NullPointerException.
 */
class BatteryFragment : BaseScriptFragment() {

    /**
     * Null until onViewCreated creates it; the same object is registered in onViewCreated and
     * onResume and unregistered in onPause.
     */
    var batteryReceiver: BroadcastReceiver? = null
    /**
     * onPause calls unregisterReceiver only while this flag is true, then resets it to false.
     */
    @JvmField
    var receiverRegistered = false
    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so the fragment holds no view
     * tree between those calls.
     */
    @JvmField
    var binding: BatterySaverViews? = null

    /**
     * There is one helper per fragment; beforePermissionRequest asks it whether hostActivity can
     * already write system settings.
     */
    @JvmField
    val permissionHelper = PermissionHelper(8)

    // Before the phone-state request, asks for write-settings access when it is still missing
    fun beforePermissionRequest() {
        if (!permissionHelper.canWriteSettings(hostActivity)) {
            showWriteSettingsDialog()
        }
    }

    /**
     * Delegates to the static applyTweak with the host activity as context, so the result is true
     * for every name applyTweak handles and false otherwise.
     */
    override fun applyNamedTweak(tweak: String?): Boolean {
        return applyTweak(tweak, hostActivity)
    }

    /**
     * Called from onViewCreated once binding exists. The battery usage button is hidden when no
     * activity resolves the power usage summary intent, but it still gets its listener either way.
     */
    fun setupListeners() {
        val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
        if (hostActivity!!.packageManager.resolveActivity(intent, 0) == null) {
            binding!!.batteryUsage.visibility = View.GONE
        }
        // The same two listener classes serve several views here and in onViewCreated. Each view
        // is told apart by the integer passed with the fragment: BatterySaverClickListener takes 0
        // to 5 and BatteryClickListener takes 0 to 4, with no pair repeated across different
        // views.
        binding!!.batteryUsage.setOnClickListener(BatterySaverClickListener(this, 4))
        binding!!.wipeBatteryStats.setOnClickListener(BatteryClickListener(this, 3))
        binding!!.optimizeBattery.setOnClickListener(BatterySaverClickListener(this, 5))
        binding!!.dozeWhitelist.setOnClickListener(BatteryClickListener(this, 4))
    }

    fun showWriteSettingsDialog() {
        // Inside apply, this is the builder, so the positive-button handler needs
        // this@BatteryFragment to receive the fragment itself; getString still resolves to the
        // fragment's method because the builder has none.
        AlertDialog.Builder(hostActivity!!).apply {
            setTitle(getString(R.string.write_settings_permission_title))
            setMessage(getString(R.string.write_settings_permission_text))
            setPositiveButton(getString(R.string.grant), ClickHandler(this@BatteryFragment))
            setNegativeButton(getString(R.string.no), DialogDismissListener.INSTANCE)
            show()
        }
    }

    /**
     * The action bar is shown with the battery title before inflating. The casts assume
     * hostActivity is a MainActivity and that the layout root is a FrameLayout; if not, a
     * ClassCastException ends view creation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(getString(R.string.battery))
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        val inflatedView = inflater.inflate(R.layout.fragment_battery, container, false)
        // Fails with the resource name of the first layout view that could not be found
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(id))
        // Each lookup either yields the typed view or throws through missingView, so the first
        // absent ID stops view creation and the holder below only ever receives non-null views.
        val aggressiveDoze = ViewBindings.findChildViewById<SwitchMaterial>(inflatedView, R.id.aggressive_doze)
            ?: missingView(R.id.aggressive_doze)
        val aggressiveDozeExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(inflatedView, R.id.aggressive_doze_explanation)
            ?: missingView(R.id.aggressive_doze_explanation)
        val batteryImprovement = ViewBindings.findChildViewById<SwitchMaterial>(inflatedView, R.id.battery_improvement)
            ?: missingView(R.id.battery_improvement)
        val batteryImprovementExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(inflatedView, R.id.battery_improvement_explanation)
            ?: missingView(R.id.battery_improvement_explanation)
        val batteryInformation = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.battery_information)
            ?: missingView(R.id.battery_information)
        val batteryUsage = ViewBindings.findChildViewById<MaterialButton>(inflatedView, R.id.battery_usage)
            ?: missingView(R.id.battery_usage)
        val disableMotionDetection = ViewBindings.findChildViewById<SwitchMaterial>(inflatedView, R.id.disable_motion_detection)
            ?: missingView(R.id.disable_motion_detection)
        val disableMotionDetectionExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(inflatedView, R.id.disable_motion_detection_explanation)
            ?: missingView(R.id.disable_motion_detection_explanation)
        val disableWhenCharging = ViewBindings.findChildViewById<SwitchMaterial>(inflatedView, R.id.disable_when_charging)
            ?: missingView(R.id.disable_when_charging)
        val disableWhenChargingExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(inflatedView, R.id.disable_when_charging_explanation)
            ?: missingView(R.id.disable_when_charging_explanation)
        val dozeOptimization = ViewBindings.findChildViewById<SwitchMaterial>(inflatedView, R.id.doze_optimization)
            ?: missingView(R.id.doze_optimization)
        val dozeOptimizationCardView = ViewBindings.findChildViewById<MaterialCardView>(inflatedView, R.id.doze_optimization_CardView)
            ?: missingView(R.id.doze_optimization_CardView)
        val dozeOptimizationExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(inflatedView, R.id.doze_optimization_explanation)
            ?: missingView(R.id.doze_optimization_explanation)
        val dozeOptimizationTextView = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.doze_optimization_TextView)
            ?: missingView(R.id.doze_optimization_TextView)
        val dozeWhitelist = ViewBindings.findChildViewById<MaterialButton>(inflatedView, R.id.doze_whitelist)
            ?: missingView(R.id.doze_whitelist)
        val optimizeBattery = ViewBindings.findChildViewById<MaterialButton>(inflatedView, R.id.optimize_battery)
            ?: missingView(R.id.optimize_battery)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(inflatedView, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val systemBatterySaverTriggerLevel = ViewBindings.findChildViewById<EditText>(inflatedView, R.id.system_battery_saver_trigger_level)
            ?: missingView(R.id.system_battery_saver_trigger_level)
        val systemBatterySaverTriggerLevelExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(inflatedView, R.id.system_battery_saver_trigger_level_explanation)
            ?: missingView(R.id.system_battery_saver_trigger_level_explanation)
        val systemBatterySaverTriggerLevelLayout = ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.system_battery_saver_trigger_level_layout)
            ?: missingView(R.id.system_battery_saver_trigger_level_layout)
        val wipeBatteryStats = ViewBindings.findChildViewById<MaterialButton>(inflatedView, R.id.wipe_battery_stats)
            ?: missingView(R.id.wipe_battery_stats)
        // All arguments are positional, so their order has to follow the holder's constructor
        // parameters exactly.
        binding = BatterySaverViews(
            inflatedView as FrameLayout,
            aggressiveDoze, aggressiveDozeExplanation, batteryImprovement, batteryImprovementExplanation,
            batteryInformation, batteryUsage, disableMotionDetection, disableMotionDetectionExplanation,
            disableWhenCharging, disableWhenChargingExplanation, dozeOptimization, dozeOptimizationCardView,
            dozeOptimizationExplanation, dozeOptimizationTextView, dozeWhitelist, optimizeBattery, progressBar,
            systemBatterySaverTriggerLevel, systemBatterySaverTriggerLevelExplanation,
            systemBatterySaverTriggerLevelLayout, wipeBatteryStats
        )
        // Opts the fragment into the options menu, which is what causes onPrepareOptionsMenu to be
        // called.
        setHasOptionsMenu(true)
        return binding!!.rootView
    }

    /**
     * Unregistering is skipped unless receiverRegistered is true, because unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    override fun onPause() {
        super.onPause()
        if (receiverRegistered) {
            hostActivity!!.unregisterReceiver(batteryReceiver)
            receiverRegistered = false
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once as well as later changes. onViewCreated runs before the first onResume, so
     * batteryReceiver is already created here.
     */
    override fun onResume() {
        super.onResume()
        hostActivity!!.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * The initial isChecked values are all set before any change listener is attached further
     * down, so those values do not reach the listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the first read of deviceSupportPrefs and scriptPrefs below.
        loadPreferences()
        // A missing support_system_battery_saver key counts as false, so the trigger level row
        // stays hidden unless the flag is stored as true.
        if (!deviceSupportPrefs!!.getBoolean("support_system_battery_saver",false)) {
            binding!!.systemBatterySaverTriggerLevelLayout.visibility = View.GONE
        }
        // Both the doze heading and its card are hidden together, so no doze controls remain
        // visible on unsupported devices.
        if (!deviceSupportPrefs!!.getBoolean("support_doze",false)) {
            binding!!.dozeOptimizationTextView.visibility = View.GONE
            binding!!.dozeOptimizationCardView.visibility = View.GONE
        }
        // Checked only for the exact value enabled. A missing key yields default and a null
        // scriptPrefs yields null, and both leave the switch unchecked.
        binding!!.batteryImprovement.isChecked = (scriptPrefs?.getString("improve_battery", "default") == "enabled")
        // The doze switches are initialised only when the doze section is visible.
        if (deviceSupportPrefs!!.getBoolean("support_doze",false)) {
            // This only ever sets true; for any other stored value the switch keeps its layout
            // state.
            if (scriptPrefs?.getString("doze_optimization","default") == "enabled") {
                binding!!.dozeOptimization.isChecked = true
            }
            // The two dependent switches can be toggled only while aggressive doze is on. With it
            // off they are cleared and disabled.
            if (scriptPrefs?.getString("aggressive_doze","default") == "enabled") {
                binding!!.aggressiveDoze.isChecked = true
                binding!!.disableWhenCharging.isEnabled = true
                binding!!.disableMotionDetection.isEnabled = true
            } else {
                binding!!.disableWhenCharging.isChecked = false
                binding!!.disableWhenCharging.isEnabled = false
                binding!!.disableMotionDetection.isChecked = false
                binding!!.disableMotionDetection.isEnabled = false
            }
            // This runs after the enable step, so while aggressive doze is checked the stored values,
            // which default to "disabled", decide the final checked state of both dependent switches.
            binding!!.disableWhenCharging.isChecked = binding!!.aggressiveDoze.isChecked && (scriptPrefs?.getString("disable_when_charging","disabled") == "enabled")
            binding!!.disableMotionDetection.isChecked = binding!!.aggressiveDoze.isChecked && (scriptPrefs?.getString("disable_motion_detection","disabled") == "enabled")
        }
        if (deviceSupportPrefs!!.getBoolean("support_system_battery_saver",false)) {
            // Shows the current system low_power_trigger_level, or 15 when that global setting is
            // absent; a stored 20, for example, appears as the text 20.
            binding!!.systemBatterySaverTriggerLevel.setText(Settings.Global.getInt(hostActivity!!.contentResolver, "low_power_trigger_level", 15).toString())
        }
        setupListeners()
        binding!!.systemBatterySaverTriggerLevel.setOnClickListener(BatterySaverClickListener(this, 0))
        // The receiver is created only once the views are filled, then registered at once with the
        // same battery-changed filter that onResume uses.
        batteryReceiver = BatteryReceiver(this)
        hostActivity!!.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The long press on wipe battery stats has its own listener, separate from the click
        // listener set in setupListeners.
        binding!!.wipeBatteryStats.setOnLongClickListener (ExplanationLongClickListener(this))
        // Each explanation icon gets its own listener instance, alternating between the two
        // listener classes with increasing integers.
        binding!!.systemBatterySaverTriggerLevelExplanation.setOnClickListener(BatterySaverClickListener(this, 1))
        binding!!.batteryImprovementExplanation.setOnClickListener (BatteryClickListener(this, 0))
        binding!!.dozeOptimizationExplanation.setOnClickListener(BatterySaverClickListener(this, 2))
        binding!!.aggressiveDozeExplanation.setOnClickListener (BatteryClickListener(this, 1))
        binding!!.disableWhenChargingExplanation.setOnClickListener(BatterySaverClickListener(this, 3))
        binding!!.disableMotionDetectionExplanation.setOnClickListener (BatteryClickListener(this, 2))
        // The fourth array entry is a tweak name handled by applyTweak, such as improve_battery or
        // doze_optimization_enabled. Battery improvement passes null in place of the second array,
        // and applyTweak has no branch for turning it off.
        bindSwitch(binding!!.batteryImprovement, arrayOf(true, "improve_battery", "enabled", "improve_battery"), null, getString(R.string.battery_improve_enabled), getString(R.string.battery_improve_disabled))
        bindSwitch(binding!!.dozeOptimization, arrayOf(true, "doze_optimization", "enabled", "doze_optimization_enabled"), arrayOf(true, "doze_optimization", "disabled", "doze_optimization_disabled"), getString(R.string.doze_optimization_enabled), getString(R.string.doze_optimization_disabled))
        // Aggressive doze and motion detection get their own listeners rather than bindSwitch,
        // although applyTweak has log-only branches for both names with the _enabled and _disabled
        // endings.
        binding!!.aggressiveDoze.setOnCheckedChangeListener(SettingsChangeListener(this))
        bindSwitch(binding!!.disableWhenCharging, arrayOf(true, "disable_when_charging", "enabled", "disable_when_charging_enabled"), arrayOf(true, "disable_when_charging", "disabled", "disable_when_charging_disabled"), getString(R.string.disable_when_charging_activated), getString(R.string.disable_when_charging_deactivated))
        binding!!.disableMotionDetection.setOnCheckedChangeListener(ToggleListener(this))
        setupListeners()
        binding!!.systemBatterySaverTriggerLevel.setOnClickListener (BatterySaverClickListener(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view; any binding!! access after this point
        // throws.
        binding = null
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /**
         * Applies or records one named tweak and returns true for a known name, or false for any
         * other name, including null. Every handled name except improve_battery writes at least
         * one timestamped line to KernelPaths.mainLogPath, which must then be non-null. Only
         * improve_battery and doze_optimization_enabled dereference ctx.
         */
        @JvmStatic
        fun applyTweak(tweak: String?, ctx: Context?): Boolean {
            // A new tweaker is made on every call, and nothing is kept between calls.
            val tweaker = SystemTweaker(1)
            // The timestamp is taken once per call, so every log line from one call shares it. The
            // pattern puts the time first, then day-month-year, inside square brackets.
            val date = SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())
            // Assigned only by the four log-only branches; every other branch returns before
            // message would be read.
            val message: String
            var logLine: String
            when (tweak) {
                "improve_battery" -> {
                    // Runs the bundled asset script as a command and writes no log line for this
                    // name.
                    Log.d("tweak", "improve_battery")
                    tweaker.execCommand(
                        tweaker.readAssetFile(
                            "tweaks/battery_fragment/improve_battery",
                            ctx!!
                        ), false, true
                    )
                    return true
                }
                "disable_when_charging_enabled" -> {
                    // Only logs the change; no system setting is written for either
                    // disable_when_charging name.
                    tweaker.appendToFile(
                        KernelPaths.mainLogPath!!,
                        "$date Disable doze when charging activated",
                        append = true,
                        true,
                        false
                    )
                    return true
                }
                "disable_when_charging_disabled" -> {
                    tweaker.appendToFile(
                        KernelPaths.mainLogPath!!,
                        "$date Disable doze when charging deactivated",
                        append = true,
                        true,
                        false
                    )
                    return true
                }
                "doze_optimization_enabled" -> {
                    LogUtils.logMessage(KernelPaths.mainLogPath, date, " Enabling doze optimization", tweaker, KernelPaths.mainLogPath, true, true, false)
                    // The lock delay defaults to 5000 when unset, and 0 is raised to 1000. For
                    // example, 5000 gives inactive_to 25000 and light_after_inactive_to 5000,
                    // while 0 gives 1000 and 21000.
                    var lockScreenLockAfterTimeout = Settings.Secure.getInt(ctx!!.contentResolver, "lock_screen_lock_after_timeout", 5000)
                    if (lockScreenLockAfterTimeout == 0) lockScreenLockAfterTimeout += 1000
                    val inactiveTo: Int = lockScreenLockAfterTimeout + 20000
                    val lockScreenLockAfterTimeoutStr = lockScreenLockAfterTimeout.toString()
                    val inactiveToStr = inactiveTo.toString()
                    // Every deep-idle value except inactive_to is a fixed string; sensing,
                    // locating, motion_inactive and idle_after_inactive are all set to 0.
                    var constants = "inactive_to=${inactiveToStr},sensing_to=${"0"},locating_to=${"0"},location_accuracy=${"20.0"},motion_inactive_to=${"0"},idle_after_inactive_to=${"0"},idle_pending_to=${"60000"},max_idle_pending_to=${"120000"},idle_pending_factor=${"2.0"},idle_to=${"900000"},max_idle_to=${"21600000"},idle_factor=${"2.0"},min_time_to_alarm=${"600000"},max_temp_app_whitelist_duration=${"10000"},mms_temp_app_whitelist_duration=${"10000"},sms_temp_app_whitelist_duration=${"10000"}"
                    // The light-idle and notification keys are appended only above SDK 23, and
                    // light_after_inactive_to takes the lock delay itself.
                    if (Build.VERSION.SDK_INT > 23) {
                        constants = constants + ",light_after_inactive_to=${lockScreenLockAfterTimeoutStr},light_pre_idle_to=${"60000"},light_idle_to=${"180000"},light_idle_factor=${"2.0"},light_max_idle_to=${"240000"},light_idle_maintenance_min_budget=${"60000"},light_idle_maintenance_max_budget=${"180000"},min_light_maintenance_time=${"5000"},min_deep_maintenance_time=${"30000"},notification_whitelist_duration=${"30000"}"
                    }
                    // The whole comma-separated list is passed as a single value to the settings
                    // shell command, replacing whatever device_idle_constants held before.
                    tweaker.execCommand("settings put global device_idle_constants ${constants}", false, true)
                    // Logs the exact list that was written, followed by a completion line, both
                    // with the same timestamp.
                    logLine = "$date device_idle_constants=${constants}"
                    tweaker.appendToFile(KernelPaths.mainLogPath!!, logLine, append = true, true, false)
                    logLine = "$date Doze optimization enabled"
                    tweaker.appendToFile(KernelPaths.mainLogPath!!, logLine, append = true, true, false)
                    return true
                }
                "doze_optimization_disabled" -> {
                    // Logging comes first, so the log records the attempt even before the command
                    // runs.
                    LogUtils.logMessage(KernelPaths.mainLogPath, date, " Disabling doze optimization", tweaker, KernelPaths.mainLogPath, true, true, false)
                    // Writes a fixed list rather than deleting the setting. Above SDK 23 the list
                    // also carries the light-idle and notification keys, while the shorter list
                    // ends at sms_temp_app_whitelist_duration.
                    tweaker.execCommand("settings put global device_idle_constants ${ if (Build.VERSION.SDK_INT > 23) "inactive_to=" + "1800000" + ",sensing_to=" + "240000" + ",locating_to=" + "30000" + ",location_accuracy=" + "20.0" + ",motion_inactive_to=" + "600000" + ",idle_after_inactive_to=" + "1800000" + ",idle_pending_to=" + "300000" + ",max_idle_pending_to=" + "600000" + ",idle_pending_factor=" + "2.0" + ",idle_to=" + "3600000" + ",max_idle_to=" + "21600000" + ",idle_factor=" + "2.0" + ",min_time_to_alarm=" + "3600000" + ",max_temp_app_whitelist_duration=" + "300000" + ",mms_temp_app_whitelist_duration=" + "60000" + ",sms_temp_app_whitelist_duration=" + "20000" + ",light_after_inactive_to=" + "300000" + ",light_pre_idle_to=" + "600000" + ",light_idle_to=" + "300000" + ",light_idle_factor=" + "2.0" + ",light_max_idle_to=" + "900000" + ",light_idle_maintenance_min_budget=" + "60000" + ",light_idle_maintenance_max_budget=" + "300000" + ",min_light_maintenance_time=" + "5000" + ",min_deep_maintenance_time=" + "30000" + ",notification_whitelist_duration=" + "30000" else "inactive_to=" + "1800000" + ",sensing_to=" + "240000" + ",locating_to=" + "30000" + ",location_accuracy=" + "20.0" + ",motion_inactive_to=" + "600000" + ",idle_after_inactive_to=" + "1800000" + ",idle_pending_to=" + "300000" + ",max_idle_pending_to=" + "600000" + ",idle_pending_factor=" + "2.0" + ",idle_to=" + "3600000" + ",max_idle_to=" + "21600000" + ",idle_factor=" + "2.0" + ",min_time_to_alarm=" + "3600000" + ",max_temp_app_whitelist_duration=" + "300000" + ",mms_temp_app_whitelist_duration=" + "60000" + ",sms_temp_app_whitelist_duration=" + "20000" }", false, true)
                    logLine = "$date Doze optimization disabled"
                    tweaker.appendToFile(KernelPaths.mainLogPath!!, logLine, append = true, true, false)
                    return true
                }
                "aggressive_doze_enabled" -> {
                    // These four names change no setting; they only set message for the shared
                    // append after the when.
                    message = "$date Aggressive doze enabled"
                }
                "aggressive_doze_disabled" -> {
                    message = "$date Aggressive doze disabled"
                }
                "disable_motion_detection_enabled" -> {
                    message = "$date Disable motion detection activated"
                }
                "disable_motion_detection_disabled" -> {
                    message = "$date Disable motion detection deactivated"
                }
                else -> return false
            }
            // Reached only from the four message branches, because every other branch has already
            // returned.
            tweaker.appendToFile(
                KernelPaths.mainLogPath!!,
                message,
                append = true,
                true,
                false
            )
            return true
        }

        /**
         * DEFAULT_MODE is the same constant, with the value 0.
         */
        const val DEFAULT_INT = 0
        const val DEFAULT_MODE = DEFAULT_INT
    }
}
