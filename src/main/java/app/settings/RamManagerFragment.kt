/*
 * Shows a RAM management screen and applies memory tweaks through SystemTweaker. The companion
 * applyTweak maps a tweak name to the text of one asset file under tweaks/ram_manager_fragment,
 * which it passes to execCommand. For Heap_Optimization it instead derives heap sizes from total
 * memory, sets dalvik properties and logs each step to KernelPaths.mainLogPath. onCreateView
 * builds RamManagerBinding by hand, and onViewCreated restores switch and spinner states from
 * scriptPrefs or kernel files before attaching listeners. onResume and onPause start and stop a
 * one-second loop that refreshes RAM stats and meminfo, while showMinFree, saveMinFree and
 * updateMemoryInfo read, write back and summarize the minfree values.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import app.core.LogUtils
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import databinding.RamManagerBinding
import device.settings.shell.SystemTweaker
import tasks.UiUpdateTask
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RamManagerFragment : BaseScriptFragment() {
    companion object {
        /**
         * Compared in onViewCreated against the number of visible children of
         * advancedOptionsLayout. A count of zero hides that section and its collapsing button.
         */
        const val ZERO = 0;
        const val DEFAULT_INT = 0
        /**
         * Returns false for a null tweak or for a name with no branch, and true otherwise,
         * including when the heap branch could not read total memory. A new SystemTweaker(1) is
         * made on each call. getTotalMemory and the timestamp are computed before the name is
         * checked, even for branches that never use them. Every branch except Heap_Optimization
         * dereferences context with !!, so a null context throws NullPointerException there.
         */
        @JvmStatic
        fun applyTweak(tweak: String?, context: Context?): Boolean {
            // Create a new SystemTweaker object
            val systemTweaker: SystemTweaker = SystemTweaker(1)
            // Determine the total memory of the system
            val totalMemory: Long = systemTweaker.getTotalMemory(true);
            // Create a SimpleDateFormat to format date and time strings
            // Used in logging commands
            val sdfDateTime = SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault())
            // Get the current date and time
            val currentDateTime = sdfDateTime.format(Date())
            // If the tweak is not null, perform the corresponding action
            if (tweak != null) {
                // Check the value of the tweak and perform the corresponding action
                when (tweak) {
                    "lmk_fast_run_enabled" -> {
                        // Each asset-backed branch follows this shape: read the file named after
                        // the tweak using the given context, then pass its text to execCommand
                        // with the flags false, true. Whatever execCommand returns, control falls
                        // through to the return true after the when.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                    "tweaks/ram_manager_fragment/lmk_fast_run_enabled",
                                    context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "virtual_memory_tweaks_battery" -> {
                        // The three virtual_memory_tweaks_* branches line up with the stored
                        // values battery, balanced and performance, which onViewCreated maps to
                        // spinner positions 1 to 3.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/virtual_memory_tweaks_battery",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "swappiness_tendency_10" -> {
                        // The swappiness branches differ only in the asset name. onViewCreated
                        // maps the stored values 1, 10, 25, 50, 75 and 100 to spinner positions 1
                        // to 6.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/swappiness_tendency_10",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "swappiness_tendency_25" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/swappiness_tendency_25",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "swappiness_tendency_50" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/swappiness_tendency_50",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "swappiness_tendency_75" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/swappiness_tendency_75",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "swappiness_tendency_1" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/swappiness_tendency_1",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "Heap_Optimization" -> {
                        // Logged through LogUtils before the total memory check, so the activation
                        // line appears even when the branch ends with the error entry below.
                        LogUtils.logMessage(
                            KernelPaths.mainLogPath,
                            currentDateTime,
                            " Activating heap optimization...",
                            systemTweaker,
                            KernelPaths.mainLogPath,
                            true,
                            true,
                            false,
                        )
                        // Calculate the max heap size
                        var maxHeapSize: Long = (totalMemory / 1024) / 4;
                        // One quarter of totalMemory after dividing by 1024, with integer division
                        // at each step, then capped at 512. For example, 1,000,000 gives 976 and
                        // then 244, which is kept. 4,000,000 gives 3906 and then 976, which is
                        // capped to 512. A total of 0 gives 0, but that case never reaches the
                        // properties below.
                        if (maxHeapSize > 512) {
                            maxHeapSize = 512L;
                        }
                        // Written as the dalvik.vm.heaptargetutilization value "0.75". Half of it,
                        // 0.375, is the factor applied to the heap size for the growth limit.
                        val heapTargetUtilization: Double = 0.75;
                        // For a heap size of 512, the growth limit is 512 × 0.375 = 192, written
                        // as 192m. For 244 it is 91.5, which toInt truncates to 91, giving 91m.
                        val maxHeapTargetUtilization: Double = heapTargetUtilization / 2;
                        // A zero total is treated as a failed read. No property is set, and the
                        // only entry appended after the activation line is the error message.
                        if (totalMemory != 0L) {
                            // Set the heap target utilization
                            systemTweaker.setSystemProperty(
                                "dalvik.vm.heaptargetutilization",
                                heapTargetUtilization.toString(),
                            )

                            // Log the command
                            systemTweaker.appendToFile(
                                KernelPaths.mainLogPath!!,
                                "$currentDateTime heapTargetUtilization=$heapTargetUtilization",
                                true,
                                true,
                                false,
                            )

                            // Set the max heap size
                            systemTweaker.setSystemProperty(
                                "dalvik.vm.heapsize",
                                "${maxHeapSize}m",
                            )

                            // Log the command
                            systemTweaker.appendToFile(
                                KernelPaths.mainLogPath!!,
                                "$currentDateTime heapSize=${maxHeapSize}m",
                                true,
                                true,
                                false,
                            )

                            // Set the max heap growth limit
                            systemTweaker.setSystemProperty(
                                "dalvik.vm.heapgrowthlimit",
                                "${(maxHeapSize * maxHeapTargetUtilization).toInt()}m",
                            )

                            // Log the command
                            systemTweaker.appendToFile(
                                KernelPaths.mainLogPath!!,
                                "$currentDateTime heapgrowthlimit=${(maxHeapSize * maxHeapTargetUtilization).toInt()}m",
                                true,
                                true,
                                false,
                            )

                            // Set the max heap free
                            systemTweaker.setSystemProperty(
                                "dalvik.vm.heapmaxfree",
                                "8m",
                            )

                            // Log the command
                            LogUtils.logMessage(
                                KernelPaths.mainLogPath,
                                currentDateTime,
                                " heapmaxfree=8m",
                                systemTweaker,
                                KernelPaths.mainLogPath,
                                true,
                                true,
                                false,
                            )

                            // Set the min heap free
                            systemTweaker.setSystemProperty(
                                "dalvik.vm.heapminfree",
                                "2m",
                            )

                            // Log the command
                            LogUtils.logMessage(
                                KernelPaths.mainLogPath,
                                currentDateTime,
                                " heapminfree=2m",
                                systemTweaker,
                                KernelPaths.mainLogPath,
                                true,
                                true,
                                false,
                            )

                            // Log the success message
                            systemTweaker.appendToFile(
                                KernelPaths.mainLogPath!!,
                                "$currentDateTime Heap optimization activated",
                                true,
                                true,
                                false,
                            )
                        } else {
                            // Log the error value if total ram value is 0
                            systemTweaker.appendToFile(
                                KernelPaths.mainLogPath!!,
                                "$currentDateTime Error getting total RAM",
                                true,
                                true,
                                false,
                            )
                        }
                        // Returns here on both the success path and the error path, so a failed
                        // memory read still reports the tweak as applied to the caller.
                        return true;
                    }
                    "RAM_Manager_Gaming" -> {
                        // RAM_Manager_Gaming, RAM_Manager_Balanced and RAM_Manager_Multitasking
                        // sit beside the Gaming, Balanced and Multitasking values that
                        // onViewCreated reads from the RAM_Manager preference. The Default value
                        // has no branch here.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/ram_manager_gaming",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "disable_multitasking_limitations" -> {
                        // This tweak name equals the preference key the multitasking switch uses
                        // in onViewCreated. There is no matching branch that undoes it, and
                        // bindSwitch receives a null disableTweak for it.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/disable_multitasking_limitations",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "virtual_memory_tweaks_balanced" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/virtual_memory_tweaks_balanced",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "Low_RAM_Flag_Disabled" -> {
                        // Low_RAM_Flag_Enabled and Low_RAM_Flag_Disabled are the fourth entries of
                        // the low RAM flag switch's arrays in onViewCreated. The match is
                        // case-sensitive, so both spellings must change together.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/low_ram_flag_disabled",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "RAM_Manager_Balanced" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/ram_manager_balanced",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "swappiness_tendency_100" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/swappiness_tendency_100",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "oom_killer_disabled" -> {
                        // oom_killer_enabled and oom_killer_disabled are the oom killer switch's
                        // tweak names. That switch's starting state comes from the
                        // oomKillAllocPath file, not from a preference.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/oom_killer_disabled",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "virtual_memory_tweaks_performance" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/virtual_memory_tweaks_performance",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "lmk_fast_run_disabled" -> {
                        // lmk_fast_run_enabled and lmk_fast_run_disabled pair with the lmk fast
                        // run switch. That switch is bound in onViewCreated even when the
                        // device-support check has hidden its row.
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/lmk_fast_run_disabled",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "Low_RAM_Flag_Enabled" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/low_ram_flag_enabled",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "oom_killer_enabled" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/oom_killer_enabled",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    "RAM_Manager_Multitasking" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/ram_manager_multitasking",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    // The profiles' row: no reboot on a kernel panic, an oops or running out of memory
                    "kernel_panic_disabled" -> {
                        systemTweaker.execCommand(
                            systemTweaker.readAssetFile(
                                "tweaks/ram_manager_fragment/kernel_panic_disabled",
                                context!!,
                            ),
                            false,
                            true,
                        )
                    }
                    else -> {
                        // The match is case-sensitive, so a name differing only in case, like any
                        // unlisted name, lands here. It returns false without executing any asset
                        // command.
                        return false
                    }
                }
                // Every asset-backed branch reaches this line after its execCommand call returns.
                return true
            } else {
                // A null tweak also returns false, but only after the SystemTweaker, the memory
                // read and the timestamp have already been made.
                return false
            }
        }
    }

    @JvmField
    var binding: RamManagerBinding? = null

    // Get the current date and time
    val currentDateTime: String get() =
        SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())

    /**
     * Posts runnable immediately so the stats appear without a one-second wait; run then reposts
     * itself. If handler is null, nothing is scheduled and the stats text stays as inflated.
     */
    override fun onResume() {
        super.onResume()
        // Start the periodic update when the fragment resumes
        handler?.post(runnable)
    }

    /**
     * Removing the callbacks breaks run's self-reposting chain. onPause comes before
     * onDestroyView, so run is not left ticking against a binding that has been set to null.
     */
    override fun onPause() {
        super.onPause()
        // Stop the periodic update when the fragment pauses
        handler?.removeCallbacks(runnable)
    }

    // Periodic update task for RAM manager info
    val runnable =
        object : Runnable {
            // Shows total and used memory each divided by 1024, with free as the difference of
            // those quotients, then the meminfo file text. For example, total 4,000,000 and used
            // 2,500,000 give 3906 total, 2441 used and 3906 − 2441 = 1465 free.
            override fun run() {
                // Fetch the current memory usage
                val totalMemory: Long = systemTweaker.getTotalMemory(true)
                val usedMemory: Long = systemTweaker.getUsedMemory(true)
                val totalRamValueStats = getString(R.string.total_ram, (totalMemory / 1024).toString())
                val usedRamValueStats = getString(R.string.used_ram, (usedMemory / 1024).toString())
                // Because free is taken from the two truncated quotients, it can differ from
                // (total − used) / 1024. For total 2048 and used 1023, this shows 2 − 0 = 2,
                // whereas 1025 / 1024 would give 1.
                val freeRamValueStats = getString(R.string.free_ram, (totalMemory / 1024 - usedMemory / 1024).toString())

                // The three formatted strings are joined with nothing between them, so any spacing
                // or line breaks must come from the total_ram, used_ram and free_ram resources.
                val currentRamStats = "$totalRamValueStats$usedRamValueStats$freeRamValueStats"

                // Set the values in the UI
                binding!!.currentRamStats.text = currentRamStats

                // Read again on every tick. An empty result is replaced by the unknown string, so
                // the field never goes blank.
                val currentMeminfoText: String =
                    systemTweaker.readFile(
                        KernelPaths.meminfoPath,
                    )

                binding!!.memoryInformation
                    .text =
                    currentMeminfoText.ifEmpty {
                        getString(R.string.unknown)
                    }

                // Schedule the next update in 1000 milliseconds (1 second)
                handler?.postDelayed(this, 1000)
            }
        }

    /**
     * Passes the hosting activity as the Context. When the fragment is detached, activity is null:
     * asset-backed tweaks then throw at context!!, while Heap_Optimization still runs.
     */
    override fun applyNamedTweak(tweak: String?): Boolean {
        return applyTweak(tweak, activity)
    }

    /**
     * Fills the minfree inputs from systemTweaker.getMinFreeValues(), which this fragment treats
     * as the minfree list. A non-null list must have at least four entries. The last two fields
     * are shown only when it has exactly six.
     */
    fun showMinFree() {
        // Fetch the current minfree values
        val minFreeValues: IntArray? = systemTweaker.getMinFreeValues()

        // Indices 0 to 3 are read unconditionally, so a non-null array shorter than four throws
        // ArrayIndexOutOfBoundsException before any row is hidden.
        if (minFreeValues != null) {
            binding!!.foregroundAppInput.setText(minFreeValues[0].toString())
            binding!!.visibleAppInput.setText(minFreeValues[1].toString())
            binding!!.secondaryServerInput.setText(minFreeValues[2].toString())
            binding!!.hiddenAppInput.setText(minFreeValues[3].toString())

            if (minFreeValues.size == 6) {
                binding!!.contentProviderInput.setText(minFreeValues[4].toString())
                binding!!.emptyAppInput.setText(minFreeValues[5].toString())
                // This early return is what keeps the content provider and empty app rows from
                // being hidden. Every other path, including sizes four and five, falls through to
                // the two hides at the end.
                return
            }
        } else {
            // With no values, the four main rows are hidden here, and the fall-through then hides
            // the last two as well, so all six rows end up gone.
            binding!!.foregroundAppLayout.visibility = View.GONE
            binding!!.visibleAppLayout.visibility = View.GONE
            binding!!.secondaryServerLayout.visibility = View.GONE
            binding!!.hiddenAppLayout.visibility = View.GONE
        }
        // This method only ever hides rows and never sets one back to VISIBLE. A row hidden on one
        // call therefore stays hidden for the rest of this view's life.
        binding!!.contentProviderLayout.visibility = View.GONE
        binding!!.emptyAppLayout.visibility = View.GONE
    }

    /**
     * Each input is parsed with toInt and scaled by 1024 / 4, which is 256: 50 becomes 51,200 / 4
     * = 12,800. Empty or non-numeric text throws NumberFormatException, and a value above
     * 2,097,151 overflows Int in the multiplication. The last two fields are parsed even when
     * their values go unused, so they must hold numbers too.
     */
    fun saveMinFree() {
        // Build the minfree string from the input fields
        var minfree: String =
            "${binding!!.foregroundAppInput.text.toString().toInt() * 1024 / 4},${binding!!.visibleAppInput.text.toString().toInt() * 1024 / 4},${binding!!.secondaryServerInput.text.toString().toInt() * 1024 / 4},${binding!!.hiddenAppInput.text.toString().toInt() * 1024 / 4}"
        val contentProviderMinfree = binding!!.contentProviderInput.text.toString().toInt() * 1024 / 4
        val emptyAppMinfree = binding!!.emptyAppInput.text.toString().toInt() * 1024 / 4

        // Read again so the written string keeps the entry count getMinFreeValues reports now: six
        // entries when the current list has six, otherwise four.
        val minFreeValues: IntArray? = systemTweaker.getMinFreeValues()

        if (minFreeValues != null && minFreeValues.size == 6) {
            minfree += ",$contentProviderMinfree,$emptyAppMinfree"
        }

        // The verbose log uses the tag minfreesaved and carries the final scaled string. For
        // inputs 50, 100, 150 and 200 that is 12800,25600,38400,51200.
        Log.v("minfreesaved", minfree)

        // Save the values in the shared preferences
        scriptPrefs?.edit()?.putString("minfree", minfree)?.apply()

        // Set the values in the lmk minfree file
        if (systemTweaker.fileExistsAsRoot(
                KernelPaths.lmkMinfreePath,
                false,
                true,
            )
        ) {
            // The preference above has already been saved at this point. If the file does not
            // exist, scriptPrefs still holds the new string even though nothing is written and
            // nothing is logged. When the file does exist, its mode is set to 0644 before the
            // write.
            systemTweaker.changePermissions(
                KernelPaths.lmkMinfreePath,
                false,
                "0644",
                true,
            )
            // Writes exactly the string that was stored under the minfree preference, so the saved
            // preference and the file contents match.
            systemTweaker.appendToFile(
                KernelPaths.lmkMinfreePath,
                minfree,
                false,
                true,
                false,
            )
            // currentDateTime is read again at each use, so this stamp shows the time of the
            // write. It is logged only when the file exists.
            systemTweaker.appendToFile(
                KernelPaths.mainLogPath!!,
                "$currentDateTime minfree=$minfree",
                true,
                true,
                false,
            )
        }
        // Refreshes the minfree summary from a fresh getMinFreeValues read, whether or not the
        // file write happened.
        updateMemoryInfo()
    }

    /**
     * Builds the summary from the same array layout that showMinFree uses: four labelled entries,
     * plus two more when there are exactly six. The values are shown as returned, without the 256
     * scaling that saveMinFree applies. A null array shows the unknown string; a non-null array
     * shorter than four throws.
     */
    fun updateMemoryInfo() {
        // Update memory information
        val minFreeValues: IntArray? = systemTweaker.getMinFreeValues()
        // Update minfree tips
        val minFreeAppsMsg =
            if (minFreeValues != null) {
                // If the values are not null
                var msg =
                    getString(R.string.foreground_app, minFreeValues[0].toString()) +
                        getString(R.string.visible_app, minFreeValues[1].toString()) +
                        getString(R.string.secondary_server, minFreeValues[2].toString()) +
                        getString(R.string.hidden_app, minFreeValues[3].toString())

                if (minFreeValues.size == 6) {
                    msg +=
                        getString(R.string.content_provider, minFreeValues[4].toString()) +
                        getString(R.string.empty_app, minFreeValues[5].toString())
                }
                msg
            } else {
                // The values are null and an error has occurred
                getString(R.string.unknown)
            }
        // This sets only the currentMinfree text. The RAM stats and meminfo are refreshed
        // separately by runnable.
        binding!!.currentMinfree.text = minFreeAppsMsg
    }

    /**
     * Shows the action bar and sets its title before inflating. The cast throws ClassCastException
     * under any host other than MainActivity, and supportActionBar!! throws if that activity has
     * no action bar.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (activity as MainActivity).supportActionBar!!.show()
        (activity as MainActivity).supportActionBar!!.title =
            getString(R.string.ram_manager)

        // Inflated without attaching to container, because the fragment framework attaches the
        // returned view itself.
        val view =
            inflater.inflate(R.layout.fragment_ram_manager, container, false)

        // Look up a required child view, failing with the resource name if it is missing
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )

        // Argument order must match the RamManagerBinding constructor, and the root must be a
        // ConstraintLayout. A missing id throws NullPointerException naming the resource; a view
        // of another type throws ClassCastException.
        binding =
            RamManagerBinding(
                view as ConstraintLayout,
                requireChild(R.id.advanced_options_collapsing_button) as LinearLayout,
                requireChild(R.id.advanced_options_layout) as LinearLayout,
                requireChild(R.id.arrow_image) as AppCompatImageView,
                requireChild(R.id.arrow_image1) as AppCompatImageView,
                requireChild(R.id.collapsing_layout) as LinearLayout,
                requireChild(R.id.collapsing_layout1) as LinearLayout,
                requireChild(R.id.content_provider_input) as EditText,
                requireChild(R.id.content_provider_layout) as LinearLayout,
                requireChild(R.id.content_providers_explanation) as AppCompatImageButton,
                requireChild(R.id.current_min_free_kbytes) as TextView,
                requireChild(R.id.current_minfree) as TextView,
                requireChild(R.id.current_minfree_textView) as TextView,
                requireChild(R.id.current_ram_stats) as TextView,
                requireChild(R.id.disable_multitasking_limitations) as SwitchMaterial,
                requireChild(R.id.disable_multitasking_limitations_explanation) as AppCompatImageButton,
                requireChild(R.id.empty_app_input) as EditText,
                requireChild(R.id.empty_app_layout) as LinearLayout,
                requireChild(R.id.empty_apps_explanation) as AppCompatImageButton,
                requireChild(R.id.foreground_app_explanation) as AppCompatImageButton,
                requireChild(R.id.foreground_app_input) as EditText,
                requireChild(R.id.foreground_app_layout) as LinearLayout,
                requireChild(R.id.heap_optimization) as SwitchMaterial,
                requireChild(R.id.heap_optimization_explanation) as AppCompatImageButton,
                requireChild(R.id.hidden_app_input) as EditText,
                requireChild(R.id.hidden_app_layout) as LinearLayout,
                requireChild(R.id.hidden_apps_explanation) as AppCompatImageButton,
                requireChild(R.id.lmk_fast_run) as SwitchMaterial,
                requireChild(R.id.lmk_fast_run_explanation) as AppCompatImageButton,
                requireChild(R.id.lmk_fast_run_layout) as LinearLayout,
                requireChild(R.id.low_RAM_Flag) as SwitchMaterial,
                requireChild(R.id.low_RAM_Flag_explanation) as AppCompatImageButton,
                requireChild(R.id.low_RAM_flag_Layout) as LinearLayout,
                requireChild(R.id.memory_information) as TextView,
                requireChild(R.id.memory_information_layout) as LinearLayout,
                requireChild(R.id.oom_killer) as SwitchMaterial,
                requireChild(R.id.oom_killer_explanation) as AppCompatImageButton,
                requireChild(R.id.ram_manager) as AppCompatSpinner,
                requireChild(R.id.ram_manager_explanation) as AppCompatImageButton,
                requireChild(R.id.secondary_server_input) as EditText,
                requireChild(R.id.secondary_server_layout) as LinearLayout,
                requireChild(R.id.secondary_servers_explanation) as AppCompatImageButton,
                requireChild(R.id.swappiness_tendency) as AppCompatSpinner,
                requireChild(R.id.swappiness_tendency_explanation) as AppCompatImageButton,
                requireChild(R.id.virtual_memory_tweaks) as AppCompatSpinner,
                requireChild(R.id.virtual_memory_tweaks_explanation) as AppCompatImageButton,
                requireChild(R.id.visible_app_input) as EditText,
                requireChild(R.id.visible_app_layout) as LinearLayout,
                requireChild(R.id.visible_apps_explanation) as AppCompatImageButton,
            )

        // Marks this fragment as contributing to the options menu, so the host's menu callbacks
        // reach it.
        setHasOptionsMenu(true)

        // binding.root is the inflated view itself, so the framework receives the same views the
        // binding refers to.
        return binding!!.root
    }

    /**
     * Runs after onCreateView, so binding is set. It restores every control from preferences or
     * kernel files first, then attaches listeners and switch bindings, and finally collapses the
     * advanced and memory information sections.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any scriptPrefs or deviceSupportPrefs access below. deviceSupportPrefs is
        // dereferenced with !! afterwards, so it must be non-null by then.
        loadPreferences()

        val minFreeValues: IntArray? = systemTweaker.getMinFreeValues()
        // Without minfree values, the summary header, the summary text and all six input rows are
        // hidden. The later showMinFree calls then repeat those hides.
        if (minFreeValues == null) {
            binding!!.currentMinfreeTextView.visibility = View.GONE
            binding!!.currentMinfree.visibility = View.GONE

            binding!!.foregroundAppLayout.visibility = View.GONE
            binding!!.visibleAppLayout.visibility = View.GONE
            binding!!.secondaryServerLayout.visibility = View.GONE
            binding!!.hiddenAppLayout.visibility = View.GONE
            binding!!.contentProviderLayout.visibility = View.GONE
            binding!!.emptyAppLayout.visibility = View.GONE
        }

        // A missing key defaults to true, so the row is hidden only when support was stored
        // explicitly as false. The same rule applies to the low RAM flag check below.
        if (!deviceSupportPrefs!!.getBoolean("support_lmk_fast_run", true)) {
            binding!!.lmkFastRunLayout.visibility = View.GONE
        }

        if (!deviceSupportPrefs!!.getBoolean("support_low_RAM_flag", true)) {
            binding!!.lowRAMFlagLayout.visibility = View.GONE
        }

        // Counted after the two support checks above, so any of those rows that are children of
        // this layout already count as not visible.
        val numberOfVisibleViews: Int = systemTweaker.countVisibleChildren(binding!!.advancedOptionsLayout)

        // When nothing in the advanced section is visible, both the section and its toggle button
        // are hidden. The button stays hidden; the layout is hidden again further down regardless
        // of this check.
        if (numberOfVisibleViews == ZERO) {
            binding!!.advancedOptionsLayout.visibility = View.GONE
            binding!!.advancedOptionsCollapsingButton.visibility = View.GONE
        }

        // Spinner positions restored next: RAM_Manager maps Default to 0, Multitasking to 1,
        // Balanced to 2 and Gaming to 3. virtual_memory_tweaks maps disabled to 0, battery to 1,
        // balanced to 2 and performance to 3. swappiness_tendency maps default to 0 and 1, 10, 25,
        // 50, 75, 100 to positions 1 to 6. Any other string, or a null scriptPrefs, selects 0.
        showMinFree()

        // RAM Manager Spinner
        when (scriptPrefs?.getString("RAM_Manager", "Default")) {
            "Gaming" -> binding!!.ramManager.setSelection(3)
            "Multitasking" -> binding!!.ramManager.setSelection(1)
            "Balanced" -> binding!!.ramManager.setSelection(2)
            else -> binding!!.ramManager.setSelection(0)
        }

        // VM Tweaks Spinner
        when (scriptPrefs?.getString("virtual_memory_tweaks", "disabled")) {
            "performance" -> binding!!.virtualMemoryTweaks.setSelection(3)
            "battery" -> binding!!.virtualMemoryTweaks.setSelection(1)
            "balanced" -> binding!!.virtualMemoryTweaks.setSelection(2)
            else -> binding!!.virtualMemoryTweaks.setSelection(0)
        }

        // Swappiness Tendency Spinner
        when (scriptPrefs?.getString("swappiness_tendency", "default")) {
            "100" -> binding!!.swappinessTendency.setSelection(6)
            "75" -> binding!!.swappinessTendency.setSelection(5)
            "50" -> binding!!.swappinessTendency.setSelection(4)
            "25" -> binding!!.swappinessTendency.setSelection(3)
            "10" -> binding!!.swappinessTendency.setSelection(2)
            "1" -> binding!!.swappinessTendency.setSelection(1)
            else -> binding!!.swappinessTendency.setSelection(0)
        }

        // Set the LMK fast run switch
        if (deviceSupportPrefs!!.getBoolean("support_lmk_fast_run", true)) {
            // Read only when the device supports it. The switch is checked when the file text
            // contains the character 1 anywhere, so 1 or 10 checks it while 0 or an empty read
            // leaves it off.
            val lmkFastRunValue: String =
                systemTweaker.readFileWithShell(
                    KernelPaths.lmkFastRunPath,
                    false,
                    true,
                    false,
                )

            binding!!.lmkFastRun.isChecked =
                lmkFastRunValue.contains(
                    "1",
                )
        }

        if (deviceSupportPrefs!!.getBoolean(
                "support_low_RAM_flag",
                true,
            )
        ) {
            // The low RAM flag and heap optimization switches come from stored preferences,
            // compared case-sensitively with Enabled. A missing key or a null scriptPrefs leaves
            // them unchecked.
            val lowRamFlagStatus: String? = scriptPrefs?.getString("Low_RAM_Flag", "Default")

            binding!!.lowRAMFlag.isChecked = (lowRamFlagStatus == "Enabled")
        }

        // Set the heap optimization switch
        val heapOptimizationStatus: String? =
            scriptPrefs?.getString("Heap_Optimization", "Default")

        binding!!.heapOptimization.isChecked = (heapOptimizationStatus == "Enabled")

        // Set the oom killer switch
        val oomKillerAllocValue: String =
            systemTweaker.readFileWithShell(
                KernelPaths.oomKillAllocPath,
                false,
                true,
                false,
            )

        // Unlike the preference-backed switches, this one reflects the kernel file itself, read on
        // every view creation. It uses the same contains-1 test as lmk fast run.
        binding!!.oomKiller.isChecked =
            oomKillerAllocValue.contains(
                "1",
            )

        // Set the disable multitasking controls switch
        val multitaskingControls: String? =
            scriptPrefs?.getString("disable_multitasking_limitations", "default")
        // This key is compared with lowercase enabled, whereas Low_RAM_Flag and Heap_Optimization
        // use Enabled. Each check matches the third entry of its own switch's bindSwitch array
        // below.
        binding!!.disableMultitaskingLimitations.isChecked = (multitaskingControls == "enabled")

        showMinFree()

        // The spinner listeners are attached only after the saved positions have been restored
        // above.
        binding!!.ramManager
            .onItemSelectedListener =
            RamManagerSelectListener(this)
        binding!!.virtualMemoryTweaks
            .onItemSelectedListener =
            VirtualMemoryModeListener(this)
        binding!!.swappinessTendency
            .onItemSelectedListener =
            SwappinessSelectionListener(this)

        // Set the on click listeners for the minfree input fields
        binding!!.foregroundAppInput.setOnClickListener(RamManagerClickListener(this, 0))

        // RamManagerClickListener and RamManagerAppsClickListener each get the indices 0 to 10 exactly
        // once in this method, across inputs, collapsing layouts and explanation buttons.
        binding!!.visibleAppInput
            .setOnClickListener(
                RamManagerAppsClickListener(this, 0),
            )

        binding!!.secondaryServerInput.setOnClickListener(RamManagerClickListener(this, 1))

        binding!!.hiddenAppInput
            .setOnClickListener(
                RamManagerAppsClickListener(this, 1),
            )

        binding!!.contentProviderInput.setOnClickListener(RamManagerClickListener(this, 2))

        binding!!.emptyAppInput
            .setOnClickListener(
                RamManagerAppsClickListener(this, 2),
            )

        // Each array holds a Boolean, a preference key, a value and a tweak name. The fourth entry
        // is a name from applyTweak's when. For the preference-backed switches, the key and value
        // pair is the one compared above, for example Low_RAM_Flag with Enabled.
        bindSwitch(
            checkbox = binding!!.lmkFastRun,
            enableTweak =
                arrayOf(
                    true,
                    "lmk_fast_run",
                    "enabled",
                    "lmk_fast_run_enabled",
                ),
            disableTweak =
                arrayOf(
                    true,
                    "lmk_fast_run",
                    "disabled",
                    "lmk_fast_run_disabled",
                ),
            getString(R.string.lmk_fast_run_activated),
            getString(R.string.lmk_fast_run_deactivated),
        )
        // Enabled and Disabled keep their capital letters to match the comparison with Enabled
        // made when the switch is restored above.
        bindSwitch(
            checkbox = binding!!.lowRAMFlag,
            enableTweak =
                arrayOf(
                    true,
                    "Low_RAM_Flag",
                    "Enabled",
                    "Low_RAM_Flag_Enabled",
                ),
            disableTweak =
                arrayOf(
                    true,
                    "Low_RAM_Flag",
                    "Disabled",
                    "Low_RAM_Flag_Disabled",
                ),
            getString(R.string.low_ram_flag_activated),
            getString(R.string.low_ram_flag_deactivated),
        )
        // No disable array is passed because applyTweak has no branch that undoes
        // disable_multitasking_limitations; here the tweak name equals the preference key.
        bindSwitch(
            checkbox = binding!!.disableMultitaskingLimitations,
            enableTweak =
                arrayOf(
                    true,
                    "disable_multitasking_limitations",
                    "enabled",
                    "disable_multitasking_limitations",
                ),
            disableTweak = null,
                getString(
                    R.string.disable_multitasking_limitations_activated,
                ),
                getString(
                    R.string.disable_multitasking_limitations_deactivated,
                ),
        )
        // Heap_Optimization is the branch that sets dalvik properties directly instead of running
        // an asset, and it also has no disable tweak.
        bindSwitch(
            checkbox = binding!!.heapOptimization,
            enableTweak =
                arrayOf(
                    true,
                    "Heap_Optimization",
                    "Enabled",
                    "Heap_Optimization",
                ),
            disableTweak = null,
            getString(R.string.heap_optimization_activated),
            getString(R.string.heap_optimization_deactivated),
        )
        // The preference key oom_killer is not read anywhere in this method; the switch's starting
        // state comes from oomKillAllocPath above.
        bindSwitch(
            checkbox = binding!!.oomKiller,
            enableTweak =
                arrayOf(
                    true,
                    "oom_killer",
                    "enabled",
                    "oom_killer_enabled",
                ),
            disableTweak =
                arrayOf(
                    true,
                    "oom_killer",
                    "disabled",
                    "oom_killer_disabled",
                ),
            getString(R.string.oom_killer_enabled),
            getString(R.string.oom_killer_disabled),
        )

        // Update memory information
        updateMemoryInfo()

        // Update the min_free_kbytes field
        val minFreeKbytesValue: String =
            systemTweaker.readFileWithShell(
                KernelPaths.minFreeKbytesPath,
                false,
                true,
                false,
            )

        // An empty read from minFreeKbytesPath shows the unknown string; otherwise the raw text is
        // passed as the format argument of min_free_kbytes.
        binding!!.currentMinFreeKbytes.text =
            if (minFreeKbytesValue.isNotEmpty()) {
                getString(R.string.min_free_kbytes, minFreeKbytesValue)
            } else {
                getString(R.string.unknown)
            }

        showMinFree()

        // Hide the advanced options layout
        binding!!.advancedOptionsLayout.visibility = View.GONE

        // Set the on click listener for the first collapsing layout
        binding!!.collapsingLayout.setOnClickListener(RamManagerClickListener(this, 3))

        // Hide the memory information layout
        binding!!.memoryInformationLayout.visibility = View.GONE

        // Set the on click listener for the second collapsing layout
        binding!!.collapsingLayout1
            .setOnClickListener(
                RamManagerAppsClickListener(this, 3),
            )

        // Set the on click listeners for the explanation buttons
        binding!!.ramManagerExplanation.setOnClickListener(RamManagerClickListener(this, 4))

        // Indices are not assigned in screen order. RamManagerAppsClickListener 6 goes to the
        // foreground explanation, while RamManagerClickListener 6 goes to the oom killer
        // explanation at the end, so check the pairing here before changing any listener.
        binding!!.foregroundAppExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 6),
            )

        binding!!.visibleAppsExplanation.setOnClickListener(RamManagerClickListener(this, 7))

        binding!!.secondaryServersExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 7),
            )

        binding!!.hiddenAppsExplanation.setOnClickListener(RamManagerClickListener(this, 8))

        binding!!.contentProvidersExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 8),
            )

        binding!!.emptyAppsExplanation.setOnClickListener(RamManagerClickListener(this, 9))

        binding!!.lmkFastRunExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 9),
            )

        binding!!.lowRAMFlagExplanation.setOnClickListener(RamManagerClickListener(this, 10))

        binding!!.disableMultitaskingLimitationsExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 10),
            )

        binding!!.virtualMemoryTweaksExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 4),
            )

        binding!!.swappinessTendencyExplanation.setOnClickListener(RamManagerClickListener(this, 5))

        binding!!.heapOptimizationExplanation
            .setOnClickListener(
                RamManagerAppsClickListener(this, 5),
            )

        // This is the last of the twenty-two listener assignments; with it, each index from 0 to
        // 10 is used once by each of the two listener classes.
        binding!!.oomKillerExplanation
            .setOnClickListener(
                RamManagerClickListener(this, 6),
            )

        // activity!! throws if the fragment has been detached by now. onViewCreated runs on the
        // main thread, and runOnUiThread runs the task at once when called from that thread.
        activity!!.runOnUiThread(UiUpdateTask(this))
    }

    /**
     * Clearing binding releases the views while the fragment instance lives on. Any binding!!
     * after this point throws NullPointerException, which is why runnable is removed in onPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
