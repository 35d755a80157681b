/*
 * A network tweak screen. onCreateView builds the view binding by hand and fails loudly if any
 * view is missing. onViewCreated then fills the switches, spinners and fields from three sources:
 * the script preferences, Settings.Global values, and a getprop shell query. It also attaches
 * click, selection and change listeners. Named tweaks go through the companion's
 * applyTweakSetting, which passes a bundled script to SystemTweaker. The binding is set in
 * onCreateView and cleared in onDestroyView, so code that uses it with !! only works between those
 * two calls.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import app.scripts.BaseScriptFragment
import databinding.NetOptimizerBinding
import app.permissions.PermissionHelper
import device.settings.shell.SystemTweaker

class NetOptimizerFragment : BaseScriptFragment() {

    /**
     * Non-null only after onCreateView has found every view, and reset to null in onDestroyView;
     * onViewCreated dereferences it with !!, so it depends on onCreateView having returned
     * normally.
     */
    @JvmField
    var binding: NetOptimizerBinding? = null
    @JvmField
    val permissionHelper = PermissionHelper(8)

    // Shows the global Wi-Fi settings again after a dialog changed one of them
    fun reloadSettings() {
        // The safe call makes a refresh after onDestroyView do nothing instead of throwing.
        binding?.run {
            // When wifi_idle_ms has no value, the 3 * 60 * 1000 default gives 180000 ms, so the
            // field never comes up empty for this key; onViewCreated uses the same default.
            wifiIdleMs.setText(Settings.Global.getLong(hostActivity!!.contentResolver, "wifi_idle_ms", 3 * 60 * 1000L).toString())
            // Unlike wifi_idle_ms, these keys are read with getString and no default, which
            // returns null for an unset key, so these fields have no fallback value.
            wifiMaxDhcpRetryCount.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_max_dhcp_retry_count"))
            wifiMobileDataTransitionWakelockTimeout.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_mobile_data_transition_wakelock_timeout_ms"))
            wifiNetworksAvailableRepeatDelay.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_networks_available_repeat_delay"))
            wifiNumOpenNetworksKept.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_num_open_networks_kept"))
        }
    }

    /**
     * Forwards to the companion with hostActivity as the context; for any key that matches a case
     * there, a null hostActivity fails at context!!.
     */
    override fun applyNamedTweak(tag: String?): Boolean {
        return applyTweakSetting(tag, hostActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any scriptPrefs lookup below.
        loadPreferences()

        binding!!.run {
            // A switch is checked only when the stored value is exactly "Enabled"; a missing key
            // reads as "Default" and a null scriptPrefs compares null, so both leave it unchecked.
            rilTweaks.isChecked = scriptPrefs?.getString("Net_Tweaks_RIL", "Default") == "Enabled"
            netTcpTweaks.isChecked = scriptPrefs?.getString("Net_TCP_Tweaks", "Default") == "Enabled"
            netSpeedPlus.isChecked = scriptPrefs?.getString("Net_Speed_Plus", "Default") == "Enabled"

            // These two switches mirror Settings.Global rather than scriptPrefs: 1 means on, and
            // any other value, including the 0 used for an unset key, means off.
            wifiScanning.isChecked = Settings.Global.getInt(hostActivity!!.contentResolver, "wifi_scan_always_enabled", 0) == 1
            wifiWatchdog.isChecked = Settings.Global.getInt(hostActivity!!.contentResolver, "wifi_watchdog_on", 0) == 1

            // Maps the stored value to a spinner position, e.g. "Small" selects index 1; a value
            // that is none of the three, or a null scriptPrefs, skips every branch and leaves the
            // spinner's current selection.
            when (scriptPrefs?.getString("Net_Buffers", "Default")) {
                "Default" -> netBuffers.setSelection(0)
                "Small" -> netBuffers.setSelection(1)
                "Big" -> netBuffers.setSelection(2)
            }

            // Same mapping for DNS: "cloud_flare" selects index 2; any other value leaves the
            // selection untouched.
            when (scriptPrefs?.getString("dns_optimization", "disabled")) {
                "disabled" -> dnsOptimization.setSelection(0)
                "google_public" -> dnsOptimization.setSelection(1)
                "cloud_flare" -> dnsOptimization.setSelection(2)
            }

            // Whatever text execCommand returns for the getprop query is shown as it is, with no
            // parsing or default.
            wifiSupplicantScanInterval.setText(
                    systemTweaker.execCommand("getprop wifi.supplicant_scan_interval", false, true)
            )

            wifiIdleMs.setText(Settings.Global.getLong(hostActivity!!.contentResolver, "wifi_idle_ms", 3 * 60 * 1000L).toString())

            // Same reads as reloadSettings, so both places must be changed together if a key or
            // default changes.
            val maxDhcpRetryCount = Settings.Global.getString(hostActivity!!.contentResolver, "wifi_max_dhcp_retry_count")

            wifiMaxDhcpRetryCount.setText(maxDhcpRetryCount)

            wifiMobileDataTransitionWakelockTimeout.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_mobile_data_transition_wakelock_timeout_ms"))

            wifiNetworksAvailableRepeatDelay.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_networks_available_repeat_delay"))

            wifiNumOpenNetworksKept.setText(Settings.Global.getString(hostActivity!!.contentResolver, "wifi_num_open_networks_kept"))

            // Each listener gets this fragment and an index. Within TweakClickListener and within
            // NetworkSettingsClickListener, the indices 0 to 9 are each used once across the calls
            // below. The same number in the two classes belongs to different views, e.g. 0 is the
            // net buffers explanation for one and the wakelock explanation for the other.
            netBuffersExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 0))

            dnsExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 2))

            rilTweaksExplanation.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 2))

            netTcpTweaksExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 3))

            netSpeedPlusExplanation.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 3))

            networkStatistics.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 6))

            wifiScanningExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 4))

            wifiIdleMsExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 5))

            wifiSupplicantScanIntervalExplanation.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 4))

            wifiNetworksAvailableRepeatDelayExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 1))

            wifiMaxDhcpRetryCountExplanation.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 6))

            wifiMobileDataTransitionWakelockExplanation.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 0))

            wifiNumOpenNetworksKeptExplanation.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 1))

            wifiWatchdogExplanation.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 5))

            // The editable fields get click listeners with indices 7 to 9 rather than text
            // watchers, so typing alone is not observed here.
            wifiSupplicantScanInterval.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 7))

            wifiIdleMs.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 7))

            wifiMaxDhcpRetryCount.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 8))

            wifiMobileDataTransitionWakelockTimeout.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 8))

            wifiNetworksAvailableRepeatDelay.setOnClickListener(TweakClickListener(this@NetOptimizerFragment, 9))

            wifiNumOpenNetworksKept.setOnClickListener(NetworkSettingsClickListener(this@NetOptimizerFragment, 9))

            // The spinner listeners are attached after the setSelection calls above, so those
            // initial selections run before any listener is set.
            netBuffers.onItemSelectedListener = NetBufferSelectListener(this@NetOptimizerFragment)

            dnsOptimization.onItemSelectedListener = DnsSelectListener(this@NetOptimizerFragment)

            // The key string appears twice in the array and also matches the preference key read
            // above and a case in applyTweakSetting; renaming it means changing all of these
            // together.
            bindSwitch(rilTweaks, arrayOf(true, "Net_Tweaks_RIL", "Enabled", "Net_Tweaks_RIL"), null, activated = getString(R.string.ril_tweak_activated), deactivated = getString(R.string.ril_tweak_deactivated))
            bindSwitch(netTcpTweaks, arrayOf(true, "Net_TCP_Tweaks", "Enabled", "Net_TCP_Tweaks"), null, activated = getString(R.string.net_tcp_tweaks_activated), deactivated = getString(R.string.net_tcp_tweaks_deactivated))
            bindSwitch(netSpeedPlus, arrayOf(true, "Net_Speed_Plus", "Enabled", "Net_Speed_Plus"), null, activated = getString(R.string.net_speed_plus_activated), deactivated = getString(R.string.net_speed_plus_deactivated))
            // The Wi-Fi switches use their own listener classes rather than bindSwitch, matching
            // how they were read from Settings.Global instead of scriptPrefs.
            wifiScanning.setOnCheckedChangeListener(SettingsChangeListener(this@NetOptimizerFragment))
            wifiWatchdog.setOnCheckedChangeListener(ToggleListener(this@NetOptimizerFragment))
        }
    }

    /**
     * Casts hostActivity to MainActivity to reach its action bar; any other host type throws
     * ClassCastException here, and a missing action bar fails at !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(getString(R.string.lnet))

        // Inflated with attachToRoot false; the fragment framework attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_lnet_optimizer, container, false)
        // Id of the view being looked up; reported if that view is missing
        var id = R.id.dns_explanation
        // Each lookup leaves the run block early when its view is missing, with id still holding
        // that view's id, so execution falls through to the throw below. Only when all lookups
        // succeed does the block return from onCreateView itself.
        run {
            val dnsExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.dns_optimization
            val dnsOptimization = ViewBindings.findChildViewById<AppCompatSpinner>(view, id) ?: return@run
            id = R.id.net_buffers
            val netBuffers = ViewBindings.findChildViewById<AppCompatSpinner>(view, id) ?: return@run
            id = R.id.net_buffers_explanation
            val netBuffersExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.net_speed_plus
            val netSpeedPlus = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.net_speed_plus_explanation
            val netSpeedPlusExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.net_tcp_tweaks
            val netTcpTweaks = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.net_tcp_tweaks_explanation
            val netTcpTweaksExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.network_statistics
            val networkStatistics = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.ril_tweaks
            val rilTweaks = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.ril_tweaks_explanation
            val rilTweaksExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_idle_ms
            val wifiIdleMs = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.wifi_idle_ms_explanation
            val wifiIdleMsExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_idle_ms_layout
            val wifiIdleMsLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.wifi_max_dhcp_retry_count
            val wifiMaxDhcpRetryCount = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.wifi_max_dhcp_retry_count_explanation
            val wifiMaxDhcpRetryCountExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_max_dhcp_retry_count_layout
            val wifiMaxDhcpRetryCountLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.wifi_mobile_data_transition_wakelock_explanation
            val wifiMobileDataTransitionWakelockExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_mobile_data_transition_wakelock_timeout
            val wifiMobileDataTransitionWakelockTimeout = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.wifi_mobile_data_transition_wakelock_timeout_layout
            val wifiMobileDataTransitionWakelockTimeoutLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.wifi_networks_available_repeat_delay
            val wifiNetworksAvailableRepeatDelay = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.wifi_networks_available_repeat_delay_explanation
            val wifiNetworksAvailableRepeatDelayExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_networks_available_repeat_delay_layout
            val wifiNetworksAvailableRepeatDelayLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.wifi_num_open_networks_kept
            val wifiNumOpenNetworksKept = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.wifi_num_open_networks_kept_explanation
            val wifiNumOpenNetworksKeptExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_num_open_networks_kept_layout
            val wifiNumOpenNetworksKeptLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.wifi_scanning
            val wifiScanning = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.wifi_scanning_explanation
            val wifiScanningExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_scanning_layout
            val wifiScanningLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.wifi_supplicant_scan_interval
            val wifiSupplicantScanInterval = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.wifi_supplicant_scan_interval_explanation
            val wifiSupplicantScanIntervalExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_watchdog
            val wifiWatchdog = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@run
            id = R.id.wifi_watchdog_explanation
            val wifiWatchdogExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.wifi_watchdog_layout
            val wifiWatchdogLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException. The arguments must follow the constructor's order, since
            // many share a type and a swap would still compile.
            binding = NetOptimizerBinding(
                view as ConstraintLayout,
                dnsExplanation, dnsOptimization, netBuffers, netBuffersExplanation,
                netSpeedPlus, netSpeedPlusExplanation, netTcpTweaks, netTcpTweaksExplanation,
                networkStatistics, rilTweaks, rilTweaksExplanation, wifiIdleMs,
                wifiIdleMsExplanation, wifiIdleMsLayout, wifiMaxDhcpRetryCount, wifiMaxDhcpRetryCountExplanation,
                wifiMaxDhcpRetryCountLayout, wifiMobileDataTransitionWakelockExplanation, wifiMobileDataTransitionWakelockTimeout,
                wifiMobileDataTransitionWakelockTimeoutLayout, wifiNetworksAvailableRepeatDelay,
                wifiNetworksAvailableRepeatDelayExplanation, wifiNetworksAvailableRepeatDelayLayout, wifiNumOpenNetworksKept,
                wifiNumOpenNetworksKeptExplanation, wifiNumOpenNetworksKeptLayout, wifiScanning, wifiScanningExplanation,
                wifiScanningLayout, wifiSupplicantScanInterval, wifiSupplicantScanIntervalExplanation, wifiWatchdog,
                wifiWatchdogExplanation, wifiWatchdogLayout
            )
            // Registers for menu callbacks so onPrepareOptionsMenu below is invoked.
            setHasOptionsMenu(true)
            return binding!!.root
        }
        // getResourceName turns the numeric id of the missing view into its package:type/name form
        // so the message names the view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is gone stops the fragment from holding destroyed
        // views, and turns later reloadSettings calls into no-ops.
        binding = null
    }

    /**
     * Only delegates to super; the menu is not changed here.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {


        super.onPrepareOptionsMenu(menu)
    }

    companion object {

        const val DEFAULT_MODE = 0

        /**
         * Returns true for any of the seven listed keys after passing that key's script to
         * execCommand; the command's result is ignored, so true means the key was recognised, not
         * that the script succeeded. Any other key, including null, returns false without touching
         * context. A matched key with a null context throws at context!!. A new SystemTweaker is
         * created on each call.
         */
        @JvmStatic
        fun applyTweakSetting(key: String?, context: Context?): Boolean {
            val tweaker = SystemTweaker(1)
            return when (key) {
                "Net_Tweaks_RIL" -> {
                    tweaker.apply {
                        // Each script lives under tweaks/lnet_optimizer_fragment/ in a file named
                        // after the key in lower case, e.g. Net_Tweaks_RIL maps to ril_tweaks.
                        execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/ril_tweaks", context!!), false, true)
                    }
                    true
                }
                "Net_TCP_Tweaks" -> {
                    tweaker.apply {execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/net_tcp_tweaks", context!!), false, true)}
                    true
                }
                "Net_Speed_Plus" -> {
                    tweaker.apply {execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/net_speed_plus", context!!), false, true)}
                    true
                }
                "Net_Buffers_Big" -> {
                    tweaker.apply {execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/net_buffers_big", context!!), false, true)}
                    true
                }
                "Net_Buffers_Small" -> {
                    tweaker.apply {execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/net_buffers_small", context!!), false, true)}
                    true
                }
                "dns_optimization_google_public" -> {
                    tweaker.apply {execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/dns_optimization_google_public", context!!), false, true)}
                    true
                }
                "dns_optimization_cloud_flare" -> {
                    tweaker.apply {execCommand(readAssetFile("tweaks/lnet_optimizer_fragment/dns_optimization_cloud_flare", context!!), false, true)}
                    true
                }
                else ->
                    false
            }
        }

    }
}
