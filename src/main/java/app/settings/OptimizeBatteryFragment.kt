/*
 * Runs a staged battery check and shows which power-related settings could be changed.
 * onCreateView verifies and binds the views, and onViewCreated wires the buttons, hides every
 * suggestion layout and the done button, then starts OptimizeTask. The task's background thread
 * walks through timed stages and publishes a status line for each. Along the way it runs
 * cache-dropping shell commands through SystemTweaker, may turn off auto-rotate, and reads system
 * settings to reveal the layout of each setting that is switched on. onPostExecute then shows the
 * summary and done button, while onDestroyView cancels the task and clears the binding, after
 * which background UI posts through _binding?. do nothing.
 */
package app.settings

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.binding.OptimizeBatteryBinding
import app.scripts.AdsManager
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import com.google.android.material.button.MaterialButton
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import app.permissions.PermissionHelper
import device.settings.shell.SystemTweaker
import java.util.concurrent.TimeUnit

// Optimize Battery Fragment

class OptimizeBatteryFragment : BaseScriptFragment() {

	/**
	 * Non-null only between a successful onCreateView and onDestroyView; background work reads it
	 * with ?. while main-thread code uses binding, which throws outside that span.
	 */
	@JvmField
	var _binding: OptimizeBatteryBinding? = null
	private val binding get() = _binding!!
	/**
	 * Used by the task for the shell commands and the auto-rotate change.
	 */
	@JvmField
	val systemSettings = SystemTweaker(1)
	/**
	 * Guards the auto-rotate write and the phone-state read in the task.
	 */
	@JvmField
	val permissionChecker = PermissionHelper(8)
	// The running scan, stopped when the view goes
	private var optimizeTask: OptimizeTask? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Initialize Action Bar
		val actionBar = (hostActivity as MainActivity).supportActionBar
		// Needs MainActivity with a support action bar; otherwise the cast or the !! throws.
		actionBar!!.show()

		hostActivity!!.setTitle(R.string.optimize_battery)

		val view = inflater.inflate(R.layout.fragment_optimize_battery, container, false)

		// Look up every required view; the first missing one is reported by its ID
		var id = R.id.auto_sync_layout
		// Each lookup first sets id to its view, so a null result exits the block with id naming
		// the missing view for the exception below.
		run {
			val autoSyncLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
			id = R.id.done
			val doneButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.gps_layout
			val gpsLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
			id = R.id.mobile_data_layout
			val mobileDataLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
			id = R.id.optimal_power_settings_layout
			val optimalPowerSettingsLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
			id = R.id.optimize_auto_sync
			val optimizeAutoSync = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.optimize_gps
			val optimizeGps = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.optimize_mobile_data
			val optimizeMobileData = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.optimize_screen_timeout
			val optimizeScreenTimeout = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.optimize_vibration
			val optimizeVibration = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.optimize_wifi_scanning
			val optimizeWifiScanning = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.progress_icon
			val progressIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
			id = R.id.progress_text
			val progressText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
			id = R.id.screen_brightness_auto
			val screenBrightnessAuto = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
			id = R.id.screen_timeout_layout
			val screenTimeoutLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
			id = R.id.vibration_layout
			val vibrationLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
			id = R.id.wifi_scanning_layout
			val wifiScanningLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run

			// The root view must be a LinearLayout or this cast throws.
			_binding = OptimizeBatteryBinding(
				view as LinearLayout, autoSyncLayout, doneButton, gpsLayout, mobileDataLayout,
				optimalPowerSettingsLayout, optimizeAutoSync, optimizeGps, optimizeMobileData,
				optimizeScreenTimeout, optimizeVibration, optimizeWifiScanning, progressIcon,
				progressText, screenBrightnessAuto, screenTimeoutLayout, vibrationLayout, wifiScanningLayout
			)

			// Set has Options Menu
			setHasOptionsMenu(true)

			return binding.root
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Set on Click Listener
		binding.optimizeScreenTimeout.setOnClickListener(SettingsClickListener(this, 0))
		// With the line above, SettingsClickListener gets indexes 0 to 3 (the last on the done
		// button) and SettingsShortcutClickListener gets 0 to 2, so each index is distinct only
		// within its class.
		binding.optimizeMobileData.setOnClickListener(SettingsShortcutClickListener(this, 0))
		binding.optimizeWifiScanning.setOnClickListener(SettingsClickListener(this, 1))
		binding.optimizeGps.setOnClickListener(SettingsShortcutClickListener(this, 1))
		binding.optimizeAutoSync.setOnClickListener(SettingsClickListener(this, 2))
		binding.optimizeVibration.setOnClickListener(SettingsShortcutClickListener(this, 2))
		binding.doneButton.setOnClickListener(SettingsClickListener(this, 3))

		//  Initially hide layouts
		binding.optimalPowerSettingsLayout.visibility = View.GONE
		// Every suggestion starts hidden; the task reveals only those whose setting it finds on,
		// and onPostExecute shows the summary layout and the done button.
		binding.mobileDataLayout.visibility = View.GONE
		binding.wifiScanningLayout.visibility = View.GONE
		binding.gpsLayout.visibility = View.GONE
		binding.autoSyncLayout.visibility = View.GONE
		binding.vibrationLayout.visibility = View.GONE
		binding.screenTimeoutLayout.visibility = View.GONE
		binding.doneButton.visibility = View.GONE

		// Run opt
		optimizeTask = OptimizeTask().apply { execute() }
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// cancel(false) does not interrupt the sleeping thread, so the task stops at its next
		// isCancelled check. AsyncTask then skips onPostExecute, which would otherwise dereference
		// the binding cleared on the next line.
		optimizeTask?.cancel(false)
		_binding = null
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		// Both items must exist in the host's menu, as the findItem results are used without a
		// null check.
		menu.findItem(R.id.reboot_menu).isVisible = false
		menu.findItem(R.id.action_reset_default).isVisible = false
		super.onPrepareOptionsMenu(menu)
	}

	/**
	 * As an inner class it shares the fragment's binding, hostActivity and helpers. Its callbacks
	 * run in AsyncTask order: onPreExecute on the main thread, doInBackground on a worker, then
	 * onProgressUpdate and onPostExecute back on the main thread.
	 */
	inner class OptimizeTask : AsyncTask<Void, String, Void>() {
		// The task's screen, as the step runnables (VisibilityRunnable) reach it
		@JvmField val fragment = this@OptimizeBatteryFragment

		/**
		 * Each stage publishes a status string, may do work, then sleeps and checks isCancelled,
		 * returning early if the fragment cancelled it; the stages after finishing_touches only
		 * inspect settings and reveal suggestion layouts.
		 */
		@Deprecated("Deprecated in Java")
		override fun doInBackground(vararg voids: Void): Void? {
			// Optimizing battery
			publishProgress(getString(R.string.optimizing_battery))

			try {
				// An InterruptedException is only logged, so an interrupt ends the pause early and
				// the stage continues.
				TimeUnit.MILLISECONDS.sleep(1000)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Clear memory caches
			publishProgress(getString(R.string.cleaning_up_old_ram_caches))
			// sync flushes dirty pages to storage first so that vm.drop_caches=3 can then free the
			// page cache plus dentries and inodes; both sysctl calls run through the busybox
			// binary at KernelPaths.busyboxPath.
			val commands = arrayOf(
				"sync",
				KernelPaths.busyboxPath + " sysctl -w vm.drop_caches=3",
				KernelPaths.busyboxPath + " sysctl -w vm.shrink_memory=1"
			)
			systemSettings.execCommands(commands, true)

			try {
				TimeUnit.MILLISECONDS.sleep(500)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Show the automatic brightness note
			hostActivity!!.runOnUiThread { _binding?.screenBrightnessAuto?.visibility = View.VISIBLE }

			// Disabling auto rotate
			publishProgress(getString(R.string.disabling_auto_rotate))
			// Without permission to write system settings the rotate change is skipped silently,
			// though the status text above has already been shown.
			if (permissionChecker.canWriteSettings(hostActivity!!)) {
				systemSettings.setAutoRotate(hostActivity!!, false)
			}

			try {
				TimeUnit.MILLISECONDS.sleep(500)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Disabling vibrate on touch
			publishProgress(getString(R.string.disabling_vibrate_on_touch))

			try {
				TimeUnit.MILLISECONDS.sleep(500)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Finishing touches
			publishProgress(getString(R.string.finishing_touches))

			try {
				TimeUnit.MILLISECONDS.sleep(200)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Optimize screen timeout
			var screenTimeout = 5000

			// If the timeout setting is missing or the read throws, screenTimeout keeps 5000 ms,
			// which is below the 15000 ms threshold, so the suggestion stays hidden.
			try {
				screenTimeout = Settings.System.getInt(hostActivity!!.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
			} catch (e: Settings.SettingNotFoundException) {
				e.printStackTrace()
			} catch (e: NullPointerException) {
				e.printStackTrace()
			}

			// Values are in milliseconds: a 30000 ms timeout reveals the screen timeout
			// suggestion, while exactly 15000 does not.
			if (screenTimeout > 15000) {
				hostActivity!!.runOnUiThread { _binding?.screenTimeoutLayout?.visibility = View.VISIBLE }
			}

			try {
				TimeUnit.MILLISECONDS.sleep(200)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Optimize mobile data
			var enabledMobileData = false
			// Mobile data counts as on only with READ_PHONE_STATE granted and a ready SIM; any
			// data state other than DATA_DISCONNECTED, such as connecting or suspended, counts as
			// on.
			if (permissionChecker.hasPermission(hostActivity!!, Manifest.permission.READ_PHONE_STATE)) {
				val telephonyManager = hostActivity!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
				if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
					val dataState = telephonyManager.dataState
					Log.v("mobile_data_state", "tel.getDataState() : $dataState")
					enabledMobileData = dataState != TelephonyManager.DATA_DISCONNECTED
				}
			}

			if (enabledMobileData) {
				hostActivity!!.runOnUiThread { _binding?.mobileDataLayout?.visibility = View.VISIBLE }
			}

			try {
				TimeUnit.MILLISECONDS.sleep(200)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Optimize wifi scanning
			if (Settings.Global.getInt(hostActivity!!.contentResolver, "wifi_scan_always_enabled", 0) == 1) {
				// The global wifi_scan_always_enabled value defaults to 0 when absent, so only a
				// stored 1 reaches this reveal.
				hostActivity!!.runOnUiThread { _binding?.wifiScanningLayout?.visibility = View.VISIBLE }
			}

			try {
				TimeUnit.MILLISECONDS.sleep(200)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Optimize GPS
			val locationManager = hostActivity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
			// Each provider is queried in its own try, so a failure on one leaves only that flag
			// false; either provider being on reveals the location suggestion.
			var gpsEnabled = false
			var networkEnabled = false

			try {
				gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
			} catch (ex: Exception) {
				ex.printStackTrace()
			}

			try {
				networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
			} catch (ex: Exception) {
				ex.printStackTrace()
			}

			if (gpsEnabled || networkEnabled) {
				hostActivity!!.runOnUiThread { _binding?.gpsLayout?.visibility = View.VISIBLE }
			}

			try {
				TimeUnit.MILLISECONDS.sleep(200)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Optimize auto sync
			if (ContentResolver.getMasterSyncAutomatically()) {
				// getMasterSyncAutomatically reports the device-wide auto-sync switch, not
				// per-account sync.
				hostActivity!!.runOnUiThread { _binding?.autoSyncLayout?.visibility = View.VISIBLE }
			}

			try {
				TimeUnit.MILLISECONDS.sleep(200)
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			if (isCancelled) return null

			// Optimize vibration; a missing or blank setting counts as "0"
			var vibrationOnTouch: String? = Settings.System.getString(hostActivity!!.contentResolver, "haptic_feedback_enabled")
			// Trimming drops spaces and control characters, so a blank value is treated like a
			// missing one; only the exact string "1" reveals the vibration suggestion.
			if (vibrationOnTouch == null || vibrationOnTouch.trim { it <= ' ' }.isEmpty()) {
				vibrationOnTouch = "0"
			}

			if (vibrationOnTouch == "1") {
				hostActivity!!.runOnUiThread { _binding?.vibrationLayout?.visibility = View.VISIBLE }
			}

			publishProgress(getString(R.string.optimization_done))

			return null
		}

		@Deprecated("Deprecated in Java")
		override fun onPostExecute(aVoid: Void?) {
			super.onPostExecute(aVoid)

			binding.progressIcon.setImageResource(R.drawable.ic_done_wizard)
			binding.optimalPowerSettingsLayout.visibility = View.VISIBLE
			binding.doneButton.visibility = View.VISIBLE
			binding.progressIcon.clearAnimation()

			// Show interstitial ad
			val interstitialAd = AdsManager.interstitialAd
			if (interstitialAd != null) {
				interstitialAd.show(hostActivity!!)
			}
		}

		@Deprecated("Deprecated in Java")
		override fun onPreExecute() {
			super.onPreExecute()

			// The rotation keeps running until onPostExecute clears it.
			binding.progressIcon.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.rotate))
		}

		@Deprecated("Deprecated in Java")
		override fun onProgressUpdate(vararg values: String) {
			super.onProgressUpdate(*values)

			// A step posted before the view went is dropped
			if (isCancelled) return
			// Every publishProgress call passes exactly one string, so values[0] is the whole
			// status line.
			binding.progressText.text = values[0]
		}
	}

	companion object {

		const val DEFAULT_STATE = 0
	}
}
