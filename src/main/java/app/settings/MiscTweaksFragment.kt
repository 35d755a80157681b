/*
 * Shows a settings screen of miscellaneous system tweaks and applies tweaks chosen by name as
 * root. onCreateView inflates the layout, looks up each required view and builds a
 * MiscTweaksBinding. onViewCreated then fills that binding from stored preferences and live system
 * values and only afterwards attaches listeners, so the order is creation, population, then
 * listeners. The static runTweak turns most tweak names into root writes on kernel files or a
 * system property, logging before and after, and applyNamedTweak is the instance entry point that
 * forwards to it. The binding is the state these methods share, and it is non-null only between
 * onCreateView and onDestroyView.
 */
package app.settings

import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.core.LogUtils
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import bindings.MiscTweaksBinding
import device.settings.shell.SystemTweaker
import app.permissions.PermissionHelper
import androidx.viewbinding.ViewBindings

class MiscTweaksFragment : BaseScriptFragment() {
    @JvmField
    val permissionHelper = PermissionHelper(8)

    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView; any binding!!
     * outside that window throws a NullPointerException.
     */
    @JvmField
    var binding: MiscTweaksBinding? = null

    // Redraws the screen after a listener changed a setting it shows
    fun refreshView() {
        // The ?. call does nothing when the fragment has no view, whether before onCreateView
        // returns or after onDestroyView.
        view?.invalidate()
    }

    companion object {
        const val ZERO = 0

        /**
         * Applies the named tweak as root and writes its progress to the main log.
         * Returns true only for tweaks that changed the system.
         */
        @JvmStatic
        fun runTweak(tweakName: String?): Boolean {
            // A fresh SystemTweaker is built on each call, so no tweaker state carries over from
            // one tweak to the next.
            val systemTweaker = SystemTweaker(1)
            val mainLogPath = KernelPaths.mainLogPath
            // Computed once per call, so the start and completion lines of one tweak carry the
            // same time; the pattern gives hour, minute and second, then day, month and four-digit
            // year, in square brackets.
            val timestamp =
                SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())
            // A null or unrecognised name falls through to else, which writes nothing, not even a
            // log line, and returns false.
            when (tweakName) {

                "Fsync_Enabled" -> {
                    // The start message is logged before any kernel file is touched, and the
                    // matching completion line is appended at the end of the branch.
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Activating fsync/dyn_fsync...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    // When the dyn_fsync node exists, it is switched on and the plain fsync nodes
                    // are set off (N to enabled, 0 to control). When it is absent, the else branch
                    // switches plain fsync on instead; each node is written only if it exists.
                    if (systemTweaker.fileExistsAsRoot(
                            KernelPaths.dynFsyncPath,
                            false,
                            true
                        )
                    ) {
                        if (systemTweaker.fileExistsAsRoot(
                                KernelPaths.dynFsyncPath,
                                false,
                                true
                            )
                        ) {
                            // Mode 0644 gives the owner read and write and everyone else read, and
                            // it is set before each write so the owner can write the node.
                            systemTweaker.changePermissions(
                                KernelPaths.dynFsyncPath,
                                false,
                                "0644",
                                true
                            )
                            systemTweaker.appendToFile(
                                KernelPaths.dynFsyncPath,
                                "1",
                                false,
                                true,
                                false
                            )
                        }
                        // In the dyn_fsync branch, the plain fsync switch gets N and its control
                        // gets 0, the same values the Fsync_Disabled branch writes to these two
                        // nodes.
                        if (systemTweaker.fileExistsAsRoot(
                                KernelPaths.fsyncEnabledPath,
                                false,
                                true
                            )
                        ) {
                            systemTweaker.changePermissions(
                                KernelPaths.fsyncEnabledPath,
                                false,
                                "0644",
                                true
                            )
                            systemTweaker.appendToFile(
                                KernelPaths.fsyncEnabledPath,
                                "N",
                                false,
                                true,
                                false
                            )
                        }
                        if (systemTweaker.fileExistsAsRoot(
                                KernelPaths.fsyncControlPath,
                                false,
                                true
                            )
                        ) {
                            systemTweaker.changePermissions(
                                KernelPaths.fsyncControlPath,
                                false,
                                "0644",
                                true
                            )
                            systemTweaker.appendToFile(
                                KernelPaths.fsyncControlPath,
                                "0",
                                false,
                                true,
                                false
                            )
                        }
                    } else {
                        // Without a dyn_fsync node, plain fsync is turned on: Y goes to the
                        // enabled node and 1 to the control node, each guarded by its own
                        // existence check.
                        if (systemTweaker.fileExistsAsRoot(
                                KernelPaths.fsyncEnabledPath,
                                false,
                                true
                            )
                        ) {
                            systemTweaker.changePermissions(
                                KernelPaths.fsyncEnabledPath,
                                false,
                                "0644",
                                true
                            )
                            systemTweaker.appendToFile(
                                KernelPaths.fsyncEnabledPath,
                                "Y",
                                false,
                                true,
                                false
                            )
                        }
                        if (systemTweaker.fileExistsAsRoot(
                                KernelPaths.fsyncControlPath,
                                false,
                                true
                            )
                        ) {
                            systemTweaker.changePermissions(
                                KernelPaths.fsyncControlPath,
                                false,
                                "0644",
                                true
                            )
                            systemTweaker.appendToFile(
                                KernelPaths.fsyncControlPath,
                                "1",
                                false,
                                true,
                                false
                            )
                        }
                    }
                    // Requires a non-null main log path; if it is null, the !! throws here, after
                    // the kernel writes above have been made. Each completion line below has the
                    // same requirement.
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp Fsync/dyn fsync are activated",
                        true,
                        true,
                        false
                    )
                    // Every branch that writes to the system returns true, which is what
                    // applyNamedTweak passes back.
                    return true
                }

                "Fsync_Disabled" -> {
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Disabling fsync/dyn_fsync...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    // Disabling writes 0, N and 0 to dyn_fsync, fsync enabled and fsync control.
                    // Each write has its own existence check, so a device with only some of these
                    // nodes gets just those written.
                    if (systemTweaker.fileExistsAsRoot(
                            KernelPaths.dynFsyncPath,
                            false,
                            true
                        )
                    ) {
                        systemTweaker.changePermissions(
                            KernelPaths.dynFsyncPath,
                            false,
                            "0644",
                            true
                        )
                        systemTweaker.appendToFile(
                            KernelPaths.dynFsyncPath,
                            "0",
                            false,
                            true,
                            false
                        )
                    }
                    if (systemTweaker.fileExistsAsRoot(
                            KernelPaths.fsyncEnabledPath,
                            false,
                            true
                        )
                    ) {
                        systemTweaker.changePermissions(
                            KernelPaths.fsyncEnabledPath,
                            false,
                            "0644",
                            true
                        )
                        systemTweaker.appendToFile(
                            KernelPaths.fsyncEnabledPath,
                            "N",
                            false,
                            true,
                            false
                        )
                    }
                    if (systemTweaker.fileExistsAsRoot(
                            KernelPaths.fsyncControlPath,
                            false,
                            true
                        )
                    ) {
                        systemTweaker.changePermissions(
                            KernelPaths.fsyncControlPath,
                            false,
                            "0644",
                            true
                        )
                        systemTweaker.appendToFile(
                            KernelPaths.fsyncControlPath,
                            "0",
                            false,
                            true,
                            false
                        )
                    }
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp Fsync/dyn fsync disabled",
                        true,
                        true,
                        false
                    )
                    return true
                }

                "allow_higher_youtube_resolution_480p" -> {
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Activating 480p YouTube resolution...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    // The resolution branches differ only in the value given to the
                    // sys.display-size property, width first: 640x480, 1280x720, 1920x1080,
                    // 2560x1440 or 3840x2160.
                    systemTweaker.setSystemProperty("sys.display-size", "640x480")
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp 480p YouTube resolution activated",
                        true,
                        true,
                        false
                    )
                    return true
                }

                "allow_higher_youtube_resolution_720p" -> {
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Activating 720p YouTube resolution...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    systemTweaker.setSystemProperty("sys.display-size", "1280x720")
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp 720p YouTube resolution activated",
                        true,
                        true,
                        false
                    )
                    return true
                }

                "allow_higher_youtube_resolution_1080p" -> {
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Activating 1080p YouTube resolution...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    systemTweaker.setSystemProperty("sys.display-size", "1920x1080")
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp 1080p YouTube resolution activated",
                        true,
                        true,
                        false
                    )
                    return true
                }

                "allow_higher_youtube_resolution_1440p" -> {
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Activating 1440p YouTube resolution...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    systemTweaker.setSystemProperty("sys.display-size", "2560x1440")
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp 1440p YouTube resolution activated",
                        true,
                        true,
                        false
                    )
                    return true
                }

                "allow_higher_youtube_resolution_4K" -> {
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Activating 4K YouTube resolution...",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    systemTweaker.setSystemProperty("sys.display-size", "3840x2160")
                    systemTweaker.appendToFile(
                        mainLogPath!!,
                        "$timestamp 4K YouTube resolution activated",
                        true,
                        true,
                        false
                    )
                    return true
                }

                "Boost_Scheduler" -> {
                    // Boost_Scheduler only logs a line; it touches no file or property and returns
                    // false.
                    LogUtils.logMessage(
                        mainLogPath,
                        timestamp,
                        " Boost scheduler activated",
                        systemTweaker,
                        mainLogPath,
                        true,
                        true,
                        false
                    )
                    return false
                }

                else -> return false
            }
        }
    }

    /**
     * Shows the host's action bar with this screen's title, then inflates and binds the layout;
     * hostActivity must be a MainActivity with a support action bar, or the cast or the !! throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.title =
            getString(R.string.misc_tweaks)
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_misc_tweaks, container, false)
        // Look up every required view; a missing one leaves the block with its id
        var id = R.id.allow_higher_youtube_resolution
        // run is inline, so return@run leaves only this block and falls through to the error
        // below, while the plain return at its end leaves onCreateView with the bound root.
        run {
            val allowHigherYoutubeResolution =
                ViewBindings.findChildViewById(view, id) as AppCompatSpinner? ?: return@run
            id = R.id.allow_higher_youtube_resolution_explanation
            val allowHigherYoutubeResolutionExplanation =
                ViewBindings.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = R.id.animator_duration_scale
            val animatorDurationScale =
                ViewBindings.findChildViewById(view, id) as AppCompatSpinner? ?: return@run
            id = R.id.animator_duration_scale_explanation
            val animatorDurationScaleExplanation =
                ViewBindings.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = R.id.animator_duration_scale_layout
            val animatorDurationScaleLayout =
                ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.boost_now
            val boostNow =
                ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = R.id.boost_scheduler
            val boostScheduler =
                ViewBindings.findChildViewById(view, id) as AppCompatSpinner? ?: return@run
            id = R.id.boost_scheduler_explanation
            val boostSchedulerExplanation =
                ViewBindings.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = R.id.monochrome
            val monochrome =
                ViewBindings.findChildViewById(view, id) as SwitchMaterial? ?: return@run
            id = R.id.monochrome_explanation
            val monochromeExplanation =
                ViewBindings.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = R.id.monochrome_layout
            val monochromeLayout =
                ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.transition_animation_scale
            val transitionAnimationScale =
                ViewBindings.findChildViewById(view, id) as AppCompatSpinner? ?: return@run
            id = R.id.transition_animation_scale_explanation
            val transitionAnimationScaleExplanation =
                ViewBindings.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = R.id.transition_animation_scale_layout
            val transitionAnimationScaleLayout =
                ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.window_animation_scale
            val windowAnimationScale =
                ViewBindings.findChildViewById(view, id) as AppCompatSpinner? ?: return@run
            id = R.id.window_animation_scale_explanation
            val windowAnimationScaleExplanation =
                ViewBindings.findChildViewById(view, id) as AppCompatImageButton? ?: return@run
            id = R.id.window_animation_scale_layout
            val windowAnimationScaleLayout =
                ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            // The inflated root must be a ConstraintLayout; the binding takes the root plus the
            // seventeen child views found above, in this order.
            binding = MiscTweaksBinding(
                view as ConstraintLayout,
                allowHigherYoutubeResolution,
                allowHigherYoutubeResolutionExplanation,
                animatorDurationScale,
                animatorDurationScaleExplanation,
                animatorDurationScaleLayout,
                boostNow,
                boostScheduler,
                boostSchedulerExplanation,
                monochrome,
                monochromeExplanation,
                monochromeLayout,
                transitionAnimationScale,
                transitionAnimationScaleExplanation,
                transitionAnimationScaleLayout,
                windowAnimationScale,
                windowAnimationScaleExplanation,
                windowAnimationScaleLayout
            )
            // Registering for the options menu makes the framework call onPrepareOptionsMenu for
            // this fragment.
            setHasOptionsMenu(true)

            // Reached only when every lookup succeeded; binding was assigned just above, so this
            // !! sees a non-null value.
            return binding!!.root
        }
        // Reached only through return@run, with id holding the first view that was not found;
        // getResourceName gives its full package:type/entry name for the message. Example: if
        // monochrome_layout is absent, id is R.id.monochrome_layout and the ten lookups before it
        // succeeded.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * deviceSupportPrefs, hostActivity and binding are all dereferenced with !!, so each must be
     * set before this runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each support flag defaults to false, so a row is hidden unless the device is marked as
        // supporting it. The same flags decide further down whether the current system value is
        // read into that row.
        if (!deviceSupportPrefs!!.getBoolean("support_monochrome", false)) {
            binding!!.monochromeLayout.visibility = View.GONE
        }
        if (!deviceSupportPrefs!!.getBoolean("support_window_animation_scale", false)) {
            binding!!.windowAnimationScaleLayout.visibility = View.GONE
        }
        if (!deviceSupportPrefs!!.getBoolean("support_transition_animation_scale", false)) {
            binding!!.transitionAnimationScaleLayout.visibility = View.GONE
        }
        if (!deviceSupportPrefs!!.getBoolean("support_animator_duration_scale", false)) {
            binding!!.animatorDurationScaleLayout.visibility = View.GONE
        }
        // With a null scriptPrefs this is null. Null, 0 and any value not listed all fall to
        // position 0. Example: a stored 60 selects position 4, and a stored 45 selects position 0.
        val boostScheduleTime = scriptPrefs?.getInt("Boost_Scheduler", 0)
        binding!!.boostScheduler.setSelection(
            when (boostScheduleTime) {
                10 -> 1
                15 -> 2
                30 -> 3
                60 -> 4
                120 -> 5
                240 -> 6
                480 -> 7
                720 -> 8
                1440 -> 9
                else -> 0
            }
        )

        // This when has no else: a null scriptPrefs or an unlisted string makes no setSelection
        // call, so the spinner keeps the position it already has. Example: "1080p" selects
        // position 3.
        when (scriptPrefs?.getString("allow_higher_youtube_resolution", "disabled")) {
            "disabled" -> {
                binding!!.allowHigherYoutubeResolution.setSelection(0)
            }

            "480p" -> binding!!.allowHigherYoutubeResolution.setSelection(1)

            "720p" -> binding!!.allowHigherYoutubeResolution.setSelection(2)

            "1080p" -> binding!!.allowHigherYoutubeResolution.setSelection(3)

            "1440p" -> binding!!.allowHigherYoutubeResolution.setSelection(4)

            "4K" -> binding!!.allowHigherYoutubeResolution.setSelection(5)
        }

        // Current values are read only for supported scales, so the spinner in a hidden row keeps
        // its starting position.
        if (deviceSupportPrefs!!.getBoolean("support_window_animation_scale", false)) {
            // The match is on exact strings: "1.0" gives position 5, and a value that matches
            // nothing also falls back to position 5, the "1.0" entry. The fallback is laid out at
            // once (animate false), so the listener attached below isn't told of it and the
            // device's own value stays.
            when (systemTweaker.getWindowAnimationScale(hostActivity!!)) {
                "0" -> binding!!.windowAnimationScale.setSelection(0)

                "0.1" -> binding!!.windowAnimationScale.setSelection(1)

                "0.25" -> binding!!.windowAnimationScale.setSelection(2)
                "0.5" -> binding!!.windowAnimationScale.setSelection(3)
                "0.75" -> binding!!.windowAnimationScale.setSelection(4)
                "1.0" -> binding!!.windowAnimationScale.setSelection(5)
                "1.25" -> binding!!.windowAnimationScale.setSelection(6)
                "1.5" -> binding!!.windowAnimationScale.setSelection(7)
                "2.0" -> binding!!.windowAnimationScale.setSelection(8)
                "5.0" -> binding!!.windowAnimationScale.setSelection(9)
                "10.0" -> binding!!.windowAnimationScale.setSelection(10)
                else -> binding!!.windowAnimationScale.setSelection(5, false)
            }
        }
        // Uses the same string-to-position table as the window scale, read from the transition
        // animation scale; unmatched values fall back to position 5 without animation.
        if (deviceSupportPrefs!!.getBoolean("support_transition_animation_scale", false)) {
            when (systemTweaker.getTransitionAnimationScale(hostActivity!!)) {
                "0" -> binding!!.transitionAnimationScale.setSelection(0)

                "0.1" -> binding!!.transitionAnimationScale.setSelection(1)

                "0.25" -> binding!!.transitionAnimationScale.setSelection(2)
                "0.5" -> binding!!.transitionAnimationScale.setSelection(3)
                "0.75" -> binding!!.transitionAnimationScale.setSelection(4)
                "1.0" -> binding!!.transitionAnimationScale.setSelection(5)
                "1.25" -> binding!!.transitionAnimationScale.setSelection(6)
                "1.5" -> binding!!.transitionAnimationScale.setSelection(7)
                "2.0" -> binding!!.transitionAnimationScale.setSelection(8)
                "5.0" -> binding!!.transitionAnimationScale.setSelection(9)
                "10.0" -> binding!!.transitionAnimationScale.setSelection(10)
                else -> binding!!.transitionAnimationScale.setSelection(5, false)
            }
        }
        // Uses the same table again for the animator duration scale. Example: "0.5" gives position
        // 3, and an unmatched string lands on position 5.
        if (deviceSupportPrefs!!.getBoolean("support_animator_duration_scale", false)) {
            when (systemTweaker.getAnimatorDurationScale(hostActivity!!)) {
                "0" -> binding!!.animatorDurationScale.setSelection(0)

                "0.1" -> binding!!.animatorDurationScale.setSelection(1)

                "0.25" -> binding!!.animatorDurationScale.setSelection(2)
                "0.5" -> binding!!.animatorDurationScale.setSelection(3)
                "0.75" -> binding!!.animatorDurationScale.setSelection(4)
                "1.0" -> binding!!.animatorDurationScale.setSelection(5)
                "1.25" -> binding!!.animatorDurationScale.setSelection(6)
                "1.5" -> binding!!.animatorDurationScale.setSelection(7)
                "2.0" -> binding!!.animatorDurationScale.setSelection(8)
                "5.0" -> binding!!.animatorDurationScale.setSelection(9)
                "10.0" -> binding!!.animatorDurationScale.setSelection(10)
                else -> binding!!.animatorDurationScale.setSelection(5, false)
            }
        }
        if (deviceSupportPrefs!!.getBoolean("support_monochrome", false)) {
            // The switch is checked only when the tweaker reports exactly 1; any other return
            // leaves it unchecked. This runs before the change listener is attached below, so
            // setting isChecked here does not reach SettingsChangeListener.
            binding!!.monochrome.isChecked = systemTweaker.isColorCorrectionEnabled(hostActivity!!) == 1
        }

        // Each listener receives this fragment, and the shared classes are told apart by their
        // integer. BoostTweakClickListener, for example, is used with 0, 1, 2 and 3 on four
        // different buttons, and boostNow gets both a long-click and a click listener.
        binding!!.boostNow.setOnLongClickListener(ExplanationLongClickListener(this))
        binding!!.boostSchedulerExplanation.setOnClickListener(BoostTweakClickListener(this, 0))
        // The explanation buttons are split between DisplayInfoClickListener (window 0, animator
        // 1, monochrome 2) and BoostTweakClickListener (scheduler 0, transition 1, YouTube 2), so
        // an index only has meaning together with its class.
        binding!!.windowAnimationScaleExplanation.setOnClickListener(
            DisplayInfoClickListener(
                this,
                0
            )
        )
        binding!!.transitionAnimationScaleExplanation.setOnClickListener(
            BoostTweakClickListener(
                this,
                1
            )
        )
        binding!!.animatorDurationScaleExplanation.setOnClickListener(
            DisplayInfoClickListener(
                this,
                1
            )
        )
        binding!!.allowHigherYoutubeResolutionExplanation.setOnClickListener(
            BoostTweakClickListener(
                this,
                2
            )
        )
        binding!!.monochromeExplanation.setOnClickListener(DisplayInfoClickListener(this, 2))
        binding!!.boostNow.setOnClickListener(BoostTweakClickListener(this, 3))
        // Each spinner gets its own selection listener class; the window, transition and animator
        // scales use three different classes even though their position tables above are the same.
        binding!!.boostScheduler.onItemSelectedListener = BoostScheduleSelectionListener(this)
        binding!!.allowHigherYoutubeResolution.onItemSelectedListener =
            ResolutionSelectListener(this)
        binding!!.windowAnimationScale.onItemSelectedListener = AnimationScaleSelectListener(this)
        binding!!.transitionAnimationScale.onItemSelectedListener = AnimationScaleListener(this)
        binding!!.animatorDurationScale.onItemSelectedListener = AnimatorScaleSelectListener(this)
        binding!!.monochrome.setOnCheckedChangeListener(SettingsChangeListener(this))
    }

    /**
     * Forwards to the static runTweak, so callers going through the base class and static callers
     * get the same result for the same name.
     */
    override fun applyNamedTweak(tweakName: String?): Boolean {
        return runTweak(tweakName)
    }

    /**
     * Dropping the binding releases its references to the destroyed views. Any binding!! then
     * throws until onCreateView runs again, while refreshView keeps working because it reads view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only defers to the superclass; nothing is added, enabled or hidden here.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }
}
