package app.scripts

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

abstract class BaseScriptFragment : BaseFragment() {
    // Fields to store preferences and handler
    @JvmField var devicePrefs: SharedPreferences? = null
    @JvmField var appPrefs: SharedPreferences? = null
    @JvmField var scriptPrefs: SharedPreferences? = null
    @JvmField var deviceSupportPrefs: SharedPreferences? = null
    var handler: Handler? = null

    var scriptTweaker = SystemTweaker(1)

    // Define what happens every second
    val tickRunnable = object : Runnable {
        override fun run() {
            // This adds a task to do again every second
            handler?.postDelayed(this, 1000)
        }
    }

    // Increments a preference count that shows an ad when reaching a certain number
    fun incrementClickCount() {
        // Needs loadPreferences to have run first, since appPrefs is null until then and the !!
        // would throw.
        val clickCount = appPrefs!!.getInt("click_count", 0)
        if (clickCount < 10) {
            appPrefs?.edit()?.putInt("click_count", clickCount + 1)?.apply()
            // On the tenth call (stored value 9) the increment is overwritten by the reset to 0
            // and the ad is shown, so calls one through nine only count up.
            if (clickCount == 9) {
                appPrefs?.edit()?.putInt("click_count", 0)?.apply()
                AdsManager.interstitialAd?.show(hostActivity!!)
            }
        }
    }

    // Load preferences
    fun loadPreferences() {
        devicePrefs = hostActivity?.getSharedPreferences("device_info", Context.MODE_PRIVATE)
        appPrefs = hostActivity?.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        scriptPrefs = hostActivity?.getSharedPreferences("act_scripts", Context.MODE_PRIVATE)
        deviceSupportPrefs =
            hostActivity?.getSharedPreferences("device_support", Context.MODE_PRIVATE)
    }

    // Class for executing a script of instructions with progress and message display
    inner class ScriptRunner {
        val anchorView: View?
        val message: String?
        val hasMessage: Boolean
        var progressBar: ProgressBar? = null

        constructor() {
            hasMessage = false
            message = null
            anchorView = null
        }

        constructor(anchorView: View?, message: String?) {
            hasMessage = true
            this.anchorView = anchorView
            this.message = message
        }

        // Runs the scripts in the fragment's lifecycle scope
        fun launch(scripts: Array<out Array<Any?>?>) {
            // The work runs on the IO dispatcher in the fragment's lifecycle scope, and the UI
            // changes are switched to Main.
            this@BaseScriptFragment.lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    // Access and work with UI elements from the main thread
                    val rootView = hostActivity?.findViewById<LinearLayout>(R.id.root_view)

                    // Creating and configuring progress bar
                    progressBar = ProgressBar(
                        context,
                        null,
                        android.R.attr.progressBarStyleHorizontal
                    )
                    progressBar?.isIndeterminate = true
                    progressBar?.visibility = View.VISIBLE
                    // Adding progress bar to the root view
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.CENTER

                    // Inserts the bar as the second child, so root_view must already hold at least
                    // one child.
                    rootView?.addView(progressBar, 1, layoutParams)
                }
                Log.d("aaa", scripts.size.toString())

                // A ClassCastException ends this whole loop, so entries after the bad one are
                // skipped too, and the second loop still runs.
                try {
                    // Executing the script
                    for (script in scripts[0] ?: emptyArray()) {
                        // Extracting information from the script
                        if ((script as Array<*>).isNotEmpty()) {
                            val isPowerSaving = script[0] as Boolean
                            // These checks do not decide whether the script is applied below
                            if (isPowerSaving) {
                                if (!applyNamedTweak(script[3].toString())) {
                                    script[3].toString().lowercase(Locale.ROOT).contains("profile")
                                }
                            } else {
                                if (!script[1].toString().lowercase(Locale.ROOT).contains(
                                        "wifi_supplicant_scan_interval"
                                    ) && !script[1].toString().lowercase(Locale.ROOT).contains(
                                        "fstrim"
                                    )
                                ) {
                                    script[1].toString().lowercase(Locale.ROOT).contains("profile")
                                }
                            }

                            // Additional steps if the script is a power-saving script
                            if (isPowerSaving) {
                                // Log the script activity and save the script
                                Log.v("script", script[1].toString())
                                // Keyed by script[1], so a later entry with the same key replaces
                                // the earlier value.
                                scriptPrefs?.edit()
                                    ?.putString(script[1].toString(), script[2].toString())?.apply()

                                // Switch to the main thread between scripts
                                withContext(Dispatchers.Main) {
                                }
                            }
                        }
                    }
                } catch (e: ClassCastException) {
                    // Ignored when an entry is not of the expected type
                }

                // Walks the top-level scripts. An entry is saved when its checks pass, and a
                // power-saving entry is also saved when applyNamedTweak returns true for its fourth
                // element.
                try {
                    // Executing the script
                    for (script in scripts) {
                        // Extracting information from the script

                        if (script?.isEmpty() != true && if (script?.get(0) as Boolean) {
                                applyNamedTweak(script!![3]!!.toString()) ||
                                    script[3]!!.toString().lowercase(Locale.ROOT).contains("profile")
                            } else {
                                script!![1]!!.toString().lowercase(Locale.ROOT).contains(
                                    "wifi_supplicant_scan_interval"
                                ) ||
                                    script[1]!!.toString().lowercase(Locale.ROOT).contains("fstrim") ||
                                    script[1]!!.toString().lowercase(Locale.ROOT).contains("profile")
                            }
                        ) {
                            // Log the script activity and save the script
                            Log.v("script", script!![1]!!.toString())
                            scriptPrefs?.edit()?.putString(script[1]!!.toString(), script[2]!!.toString())
                                ?.apply()

                            // Switch to the main thread between scripts
                            withContext(Dispatchers.Main) {
                            }
                        }

                    }

                } catch (e: ClassCastException) {
                }

                // Keeps the bar on screen for at least half a second after the last entry before
                // hiding it.
                delay(500)
                withContext(Dispatchers.Main) {
                    // Code to run on the main thread after the delay
                    (progressBar?.parent as LinearLayout?)?.removeView(progressBar)
                    if (hasMessage) {
                        // Only the two-argument constructor
                        // sets hasMessage, so the !! depends on the caller passing non-null
                        // values.
                        Snackbar.make(anchorView!!, message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }


            }
        }
    }

    // Executes a script using the ScriptRunner class
    open fun executeScripts(message: String?, vararg scripts: Array<Any?>) {

        // The snackbar is shown only when the view exists, a message is given and "show_toast" has
        // not been set to false, which it defaults to.
        if (view != null && message != null && appPrefs?.getBoolean(
                "show_toast",
                true
            ) == true
        ) {
            ScriptRunner(view, message).launch(scripts)
        } else {
            ScriptRunner().launch(scripts)

        }

    }

    // Binds a switch to enable and disable scripts
    fun bindSwitch(
        checkbox: SwitchCompat,
        enableTweak: Array<Any?>,
        disableTweak: Array<Any?>?,
        activated: String,
        deactivated: String
    ) {

        checkbox.setOnCheckedChangeListener(
            PrefToggleListener(
                enableTweak,
                this@BaseScriptFragment,
                activated,
                disableTweak,
                deactivated
            )
        )
    }

    // Returns false unless a subclass overrides it
    open fun applyNamedTweak(tweakName: String?): Boolean {
        return false
    }

    companion object {
        const val initialValue = 0
    }

    // lifecycle methods
    override fun onDestroy() {
        super.onDestroy()
        handler?.let {
            it.removeCallbacks(tickRunnable) // Ensure all pending runnables are removed
        }
    }

    override fun onPause() {
        super.onPause()
        handler?.let {
            it.removeCallbacks(tickRunnable) // Remove pending runnables when paused
        }
    }

    override fun onResume() {
        super.onResume()
        // Schedule the runnable when resumed
        handler?.let {
            // While handler is null, scheduling and removal do nothing.
            it.post(tickRunnable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Preferences are assigned before super.onViewCreated runs.
        loadPreferences()
        super.onViewCreated(view, savedInstanceState)
    }
}
