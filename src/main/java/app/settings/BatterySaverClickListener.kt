/*
 * Turns a click into one of several battery saver actions, with the action code fixed per instance
 * so a single class can back every clickable view on the screen. The trigger-level edit builds its
 * own dialog and hands the text field, the fragment and the clicked view to
 * InputDialogClickListener, which handles OK. The explanation codes defer entirely to
 * DialogHelper. The last two paths leave this screen: one launches another app through an intent
 * chain, and the other moves to OptimizeBatteryFragment once access checks pass, with
 * DialogHelper.onActionDone following that final path either way.
 */
package app.settings

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.scripts.DialogHelper
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R

/**
 * One click listener for the battery saver screen. The action code picks the work: 0 edits the
 * trigger level, 1 to 3 show explanation dialogs, 4 opens a separate app, and any other value
 * checks access before navigating.
 */
class BatterySaverClickListener(private val fragment: BatteryFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the code 0 branch assigns and uses this; the other branches build their dialogs or
        // intents elsewhere.
        val builder: AlertDialog.Builder
        when (action) {
            0 -> {
                // Every branch dereferences hostActivity with !!, so a click that arrives after
                // the fragment has lost its activity throws rather than being ignored.
                builder = AlertDialog.Builder(fragment.hostActivity!!)
                val input = EditText(fragment.hostActivity)
                input.gravity = Gravity.CENTER
                // Reads the global "low_power_trigger_level" setting, showing 15 when it is unset.
                // The number-only input type keeps the entry to digits.
                val triggerLevel: String = Settings.Global.getInt(fragment.hostActivity!!.contentResolver,
                    "low_power_trigger_level", 15).toString()
                input.setText(triggerLevel)
                input.inputType = InputType.TYPE_CLASS_NUMBER
                builder.setView(input)
                builder.setPositiveButton(fragment.getString(R.string.ok),
                    InputDialogClickListener(input, fragment, v))
                builder.setNegativeButton(fragment.getString(R.string.cancel), CancelDialogListener())
                builder.show()
            }
            1 -> DialogHelper.showExplanation(fragment.hostActivity!!, R.string.system_battery_saver_trigger_level,
                R.string.system_battery_saver_trigger_level_explanation)
            2 -> DialogHelper.showExplanation(fragment.hostActivity!!, R.string.doze_optimization,
                R.string.doze_optimization_explanation)
            3 -> DialogHelper.showExplanation(fragment.hostActivity!!, R.string.disable_when_charging,
                R.string.disable_when_charging_explanation)
            4 -> {
                // If the app is not installed, this falls back to a store link. If no activity
                // handles that link, it opens the web page instead.
                val launchIntent: Intent? = fragment.hostActivity!!.packageManager.getLaunchIntentForPackage("com.example.batteryapp")
                if (launchIntent != null) {
                    fragment.startActivity(launchIntent)
                } else {
                    val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.batteryapp"))
                    // NO_HISTORY keeps the store screen off the back stack once the user leaves
                    // it.
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    try {
                        fragment.hostActivity!!.startActivity(storeIntent)
                    } catch (ex: ActivityNotFoundException) {
                        // This web fallback runs only when no activity accepts the store intent; a
                        // failure here is not caught.
                        DialogHelper.openUrl(fragment.hostActivity!!,
                                "https://play.google.com/store/apps/details?id=com.example.batteryapp")
                    }
                }
            }
            else -> {
                // If either check fails, READ_PHONE_STATE is requested with request code 1.
                // Navigation happens only when both checks pass.
                if (!fragment.permissionHelper.canWriteSettings(fragment.hostActivity)
                    || !fragment.permissionHelper.hasPermission(fragment.hostActivity, Manifest.permission.READ_PHONE_STATE)) {
                    // Runs the fragment's own step before the system prompt is shown.
                    fragment.beforePermissionRequest()
                    // The request is asynchronous: its result reaches the activity's permission
                    // callback later under request code 1, and this click does not wait for it.
                    ActivityCompat.requestPermissions(fragment.hostActivity!!, arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
                } else {
                    (fragment.hostActivity as MainActivity).navigateToFragment(OptimizeBatteryFragment::class.java, true, true, null)
                }
                // Runs on both branches, whether permission was requested or navigation happened.
                DialogHelper.onActionDone(fragment.hostActivity!!)
            }
        }
    }
}
