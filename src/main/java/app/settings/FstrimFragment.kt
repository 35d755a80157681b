/*
 * Hosts the filesystem trim screen. onCreateView inflates the layout and builds the view binding,
 * and onViewCreated restores the checkboxes and scheduler spinner from the script preferences,
 * wires the click and selection listeners, hides the options section and shows the trim log. The
 * binding exists only between onCreateView and onDestroyView, and every listener and
 * refreshTrimLog reach views through binding!!, so they must not run outside that window. The
 * companion's logSchedulerChange writes a log line for the scheduler command and reports whether
 * it handled the command, which lets other fragments chain it with their own handlers.
 */
package app.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.LogUtils
import app.databinding.FstrimBinding
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.viewbinding.ViewBindings

class FstrimFragment : BaseScriptFragment() {

    @JvmField
    var binding: FstrimBinding? = null

    /**
     * The store the trim reads its partitions from: the one the checkboxes save to (act_scripts).
     */
    @JvmField
    var preferences: SharedPreferences? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setup Toolbar
        val actionBar = (hostActivity as MainActivity).supportActionBar!!
        actionBar.show()
        actionBar.setTitle(getString(R.string.fstrim))

        val view = inflater.inflate(R.layout.fragment_fstrim, container, false)
        // Look up every required view; the id of the first missing one is reported below.
        var missingId = R.id.arrow_image
        val arrowImage = ViewBindings.findChildViewById(view, R.id.arrow_image) as AppCompatImageView?
        if (arrowImage != null) {
            missingId = R.id.collapsing_layout
            val collapsingLayout = ViewBindings.findChildViewById(view, R.id.collapsing_layout) as LinearLayout?
            if (collapsingLayout != null) {
                missingId = R.id.fstrim_now
                val fstrimNow = ViewBindings.findChildViewById(view, R.id.fstrim_now) as MaterialButton?
                if (fstrimNow != null) {
                    missingId = R.id.fstrim_options_collapsing_button
                    val optionsCollapsingButton = ViewBindings.findChildViewById(view, R.id.fstrim_options_collapsing_button) as LinearLayout?
                    if (optionsCollapsingButton != null) {
                        missingId = R.id.fstrim_options_layout
                        val optionsLayout = ViewBindings.findChildViewById(view, R.id.fstrim_options_layout) as LinearLayout?
                        if (optionsLayout != null) {
                            missingId = R.id.fstrim_scheduler
                            val fstrimScheduler = ViewBindings.findChildViewById(view, R.id.fstrim_scheduler) as AppCompatSpinner?
                            if (fstrimScheduler != null) {
                                missingId = R.id.fstrim_scheduler_explanation
                                val schedulerExplanation =
                                    ViewBindings.findChildViewById(view, R.id.fstrim_scheduler_explanation) as AppCompatImageButton?
                                if (schedulerExplanation != null) {
                                    missingId = R.id.trim_cache
                                    val trimCache = ViewBindings.findChildViewById(view, R.id.trim_cache) as MaterialCheckBox?
                                    if (trimCache != null) {
                                        missingId = R.id.trim_data
                                        val trimData = ViewBindings.findChildViewById(view, R.id.trim_data) as MaterialCheckBox?
                                        if (trimData != null) {
                                            missingId = R.id.trim_log
                                            val trimLog = ViewBindings.findChildViewById(view, R.id.trim_log) as TextView?
                                            if (trimLog != null) {
                                                missingId = R.id.trim_persist
                                                val trimPersist = ViewBindings.findChildViewById(view, R.id.trim_persist) as MaterialCheckBox?
                                                if (trimPersist != null) {
                                                    missingId = R.id.trim_system
                                                    val trimSystem = ViewBindings.findChildViewById(view, R.id.trim_system) as MaterialCheckBox?
                                                    if (trimSystem != null) {
                                                        // Reached only when all twelve lookups succeed, with
                                                        // missingId updated before each one so a failure
                                                        // names the exact view; the root is cast to
                                                        // ConstraintLayout, so the layout's root must be
                                                        // one.
                                                        binding = FstrimBinding(
                                                            view as ConstraintLayout, arrowImage, collapsingLayout,
                                                            fstrimNow, optionsCollapsingButton, optionsLayout,
                                                            fstrimScheduler, schedulerExplanation, trimCache, trimData,
                                                            trimLog, trimPersist, trimSystem,
                                                        )
                                                        // Registers the fragment for options menu callbacks
                                                        // before the root is handed to the framework.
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
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loadPreferences fills scriptPrefs, so it must run before the restore below reads from
        // it; preferences then keeps the same object.
        loadPreferences()
        preferences = scriptPrefs

        /*
         * Check if any options were saved previously so we can restore them.
         */
        binding!!.trimCache.isChecked = scriptPrefs?.getBoolean("trim_cache", true) == true
        // If scriptPrefs is null, every comparison is false and all four boxes end up unchecked;
        // otherwise cache, data and system default to checked and persist defaults to unchecked.
        binding!!.trimData.isChecked = scriptPrefs?.getBoolean("trim_data", true) == true
        binding!!.trimPersist.isChecked = scriptPrefs?.getBoolean("trim_persist", false) == true
        binding!!.trimSystem.isChecked = scriptPrefs?.getBoolean("trim_system", true) == true

        // Maps the stored scheduler value to a spinner position in ascending order, from 30 at
        // position 1 up to 1440 at position 7; DEFAULT, any unlisted value and a null scriptPrefs
        // all select position 0.
        when (scriptPrefs?.getInt("fstrim_scheduler", DEFAULT)) {
            480 -> binding!!.fstrimScheduler.setSelection(5)
            1440 -> binding!!.fstrimScheduler.setSelection(7)
            240 -> binding!!.fstrimScheduler.setSelection(4)
            60 -> binding!!.fstrimScheduler.setSelection(2)
            720 -> binding!!.fstrimScheduler.setSelection(6)
            120 -> binding!!.fstrimScheduler.setSelection(3)
            30 -> binding!!.fstrimScheduler.setSelection(1)
            DEFAULT -> binding!!.fstrimScheduler.setSelection(0)
            else -> binding!!.fstrimScheduler.setSelection(0)
        }

        /*
         * Trim now button
         */
        binding!!.fstrimNow.setOnClickListener(TrimClickListener(this, 0))

        /*
         * The user clicked one of the automatic scheduling options
         */
        binding!!.fstrimScheduler.setOnItemSelectedListener(FstrimSpinnerListener(this))

        /*
         * One of the interactive options were clicked.
         */
        binding!!.trimCache.setOnClickListener(TrimCheckClickListener(this, 0))

        // The index passed to each listener selects its action: TrimClickListener gets 0 for the
        // trim button, 1 for data, 2 for system and 3 for the options row, while
        // TrimCheckClickListener gets 0 for cache, 1 for persist and 2 for the explanation button.
        binding!!.trimData.setOnClickListener(TrimClickListener(this, 1))

        binding!!.trimPersist.setOnClickListener(TrimCheckClickListener(this, 1))

        binding!!.trimSystem.setOnClickListener(TrimClickListener(this, 2))

        // Explanation, what the FStrim scheduler is (Button)
        binding!!.fstrimSchedulerExplanation.setOnClickListener(TrimCheckClickListener(this,2))

        // Log display
        refreshTrimLog()

        /*
         * Collapsing settings layout
         */

        // Collapsing layout
        binding!!.optionsLayout.setVisibility(View.GONE)

        // Attached to the row above the options section, which the line before has just set to
        // GONE.
        binding!!.optionsCollapsingButton.setOnClickListener(TrimClickListener(this, 3))

        binding!!.fstrimScheduler.setOnItemSelectedListener(FstrimSpinnerListener(this))

        binding!!.fstrimNow.setOnClickListener(TrimClickListener(this, 0))

    }

    /**
     * Reads the log through the shell before checking whether it is empty, and shows the
     * not_trimmed text instead when the file is empty; both calls throw if trimLogPath is null.
     */
    fun refreshTrimLog() {
        val trimLog = systemTweaker.readFileWithShell(
            KernelPaths.trimLogPath!!,
            false, true, false,
        )

        binding!!.trimLog.text =
            if (systemTweaker.isFileEmpty(KernelPaths.trimLogPath!!, true))
                getString(R.string.not_trimmed)
            else
                trimLog
    }

    /**
     * Delegates to the companion, so the same handling applies here and in ProfilesFragment's
     * handler chain.
     */
    override fun applyNamedTweak(command: String?): Boolean {
        return logSchedulerChange(command)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not held; any later binding!!
        // access throws.
        binding = null
    }


    companion object {
        /**
         * Fallback read for fstrim_scheduler when no value is stored, and it maps to spinner
         * position 0.
         */
        const val DEFAULT = 0

        @JvmStatic
        fun logSchedulerChange(command: String?): Boolean {
            var handled = false

            // Creates an instance of SystemTweaker, which allows us to run commands.
            val tweaker = SystemTweaker(1)

            // Built on every call, even when the command turns out not to be handled.
            val timestamp = SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())

            // Special case for the fstrim scheduler
            if (command == "fstrim_scheduler") {
                handled = true
                LogUtils.logMessage(
                    KernelPaths.mainLogPath,
                    timestamp,
                    " FStrim scheduler is activated", tweaker,
                    KernelPaths.mainLogPath,
                    true, true, false
                )
            }

            return handled
        }
    }
}
