/*
 * Lets the user edit app preferences through switches, two spinners and a test button.
 * onCreateView inflates the layout and binds twelve required views, and throws with the resource
 * name of the first one that is missing. onViewCreated loads preferences, seeds each control from
 * appPrefs, and only then attaches listeners, each of which is given this fragment. The switch
 * listeners also get an index. The binding is valid from onCreateView until onDestroyView clears
 * it, and the options menu hides the reboot and reset items.
 */
package app.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scripts.BaseScriptFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import databinding.SettingsBinding
import ui.handlers.ActionClickListener

class SettingsFragment : BaseScriptFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The store the theme and boot delay spinners save to: app_preferences, read back above.
     */
    @JvmField
    var preferences: SharedPreferences? = null

    // Binding
    private var binding: SettingsBinding? = null

    /**
     * Needs a MainActivity host with an action bar, and a ConstraintLayout root for the cast when
     * the binding is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set action bar
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(getString(R.string.settings))

        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Bind views, reporting the first one that is missing
        var missingId = R.id.apply_on_boot
        // missingId always names the view currently being looked up, so the nested checks stop at
        // the first null and the exception reports that view. For example, if the first three
        // views resolve but force_english does not, the message names force_english.
        val applyOnBoot = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.apply_on_boot)
        if (applyOnBoot != null) {
            missingId = R.id.boost_scheduler_notification
            val boostSchedulerNotification =
                ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.boost_scheduler_notification)
            if (boostSchedulerNotification != null) {
                missingId = R.id.boot_delay
                val bootDelay = ViewBindings.findChildViewById<AppCompatSpinner>(view, R.id.boot_delay)
                if (bootDelay != null) {
                    missingId = R.id.force_english
                    val forceEnglish = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.force_english)
                    if (forceEnglish != null) {
                        missingId = R.id.fstrim_scheduler_notification
                        val fstrimSchedulerNotification =
                            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.fstrim_scheduler_notification)
                        if (fstrimSchedulerNotification != null) {
                            missingId = R.id.nav_bar_color
                            val navBarColor = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.nav_bar_color)
                            if (navBarColor != null) {
                                missingId = R.id.show_animations
                                val showAnimations =
                                    ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.show_animations)
                                if (showAnimations != null) {
                                    missingId = R.id.show_fahrenheit
                                    val showFahrenheit =
                                        ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.show_fahrenheit)
                                    if (showFahrenheit != null) {
                                        missingId = R.id.show_toast_and_snack
                                        val showToastAndSnack =
                                            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.show_toast_and_snack)
                                        if (showToastAndSnack != null) {
                                            missingId = R.id.test_boot_service
                                            val testBootService =
                                                ViewBindings.findChildViewById<MaterialButton>(view, R.id.test_boot_service)
                                            if (testBootService != null) {
                                                missingId = R.id.theme
                                                val theme =
                                                    ViewBindings.findChildViewById<AppCompatSpinner>(view, R.id.theme)
                                                if (theme != null) {
                                                    missingId = R.id.theme_explanation
                                                    val themeExplanation =
                                                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.theme_explanation)
                                                    if (themeExplanation != null) {
                                                        // Most arguments share the SwitchMaterial type, so
                                                        // reordering them would still compile but would bind
                                                        // switches to the wrong fields.
                                                        binding = SettingsBinding(view as ConstraintLayout,
                                                            applyOnBoot, boostSchedulerNotification, bootDelay,
                                                            forceEnglish, fstrimSchedulerNotification, navBarColor,
                                                            showAnimations, showFahrenheit, showToastAndSnack,
                                                            testBootService, theme, themeExplanation)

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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loadPreferences runs first and preferences is copied from appPrefs after it, so the
        // field holds whatever that call left in appPrefs.
        loadPreferences()
        preferences = appPrefs

        // Hide nav bar coloring switch if it's not supported
        if (!deviceSupportPrefs!!.getBoolean("support_navbar_coloring", true)) binding!!.navBarColor.visibility = View.GONE

        // Set options from pref file
        binding!!.boostSchedulerNotification.isChecked = appPrefs?.getBoolean("boost_scheduler_notification", true) == true
        // The == true comparison turns a null appPrefs into false, so each switch starts unchecked
        // when appPrefs is null, whatever default is passed to getBoolean.
        binding!!.fstrimSchedulerNotification.isChecked = appPrefs?.getBoolean("fstrim_scheduler_notification", true) == true
        binding!!.navBarColor.isChecked = appPrefs?.getBoolean("navbar_color", false) == true
        binding!!.showAnimations.isChecked = appPrefs?.getBoolean("show_animations", true) == true
        binding!!.forceEnglish.isChecked = appPrefs?.getBoolean("force_english", false) == true
        binding!!.showToastAndSnack.isChecked = appPrefs?.getBoolean("show_toast", true) == true
        binding!!.showFahrenheit.isChecked = appPrefs?.getBoolean("show_fahrenheit", false) == true
        binding!!.applyOnBoot.isChecked = appPrefs?.getBoolean("apply_on_boot", true) == true

        // theme spinner default selection
        when (appPrefs?.getString("theme", "amoled")) {
            "light" -> binding!!.theme.setSelection(0)
            "dark" -> binding!!.theme.setSelection(1)
            "amoled" -> binding!!.theme.setSelection(2)
        }

        // Boot delay spinner default selection
        appPrefs?.apply {
            // Unlike the theme mapping above, which leaves the spinner unchanged for any string
            // other than light, dark or amoled, the stored int is used directly as the spinner
            // position. It defaults to 2 and is assumed to be a valid position.
            val bootDelay = getInt("boot_service_delay", 2)
            binding!!.bootDelay.setSelection(bootDelay)
        }

        // Listeners are attached only after the switches are seeded, so setting isChecked above
        // does not go through the checked-change listeners below.
        binding!!.testBootService.setOnClickListener(ActionClickListener(this@SettingsFragment))

        // The switches alternate between two listener types, and each type uses indices 0 to 3. A
        // listener is therefore identified by its type and index together; for example,
        // navBarColor gets PrefCheckedListener 1 and showAnimations gets PrefSwitchListener 1.
        binding!!.boostSchedulerNotification.setOnCheckedChangeListener(PrefCheckedListener(this@SettingsFragment, 0))
        binding!!.fstrimSchedulerNotification.setOnCheckedChangeListener(PrefSwitchListener(this@SettingsFragment, 0))
        binding!!.navBarColor.setOnCheckedChangeListener(PrefCheckedListener(this@SettingsFragment, 1))
        binding!!.showAnimations.setOnCheckedChangeListener(PrefSwitchListener(this@SettingsFragment, 1))
        binding!!.forceEnglish.setOnCheckedChangeListener(PrefCheckedListener(this@SettingsFragment, 2))
        binding!!.showToastAndSnack.setOnCheckedChangeListener(PrefSwitchListener(this@SettingsFragment, 2))
        binding!!.showFahrenheit.setOnCheckedChangeListener(PrefCheckedListener(this@SettingsFragment, 3))
        binding!!.applyOnBoot.setOnCheckedChangeListener(PrefSwitchListener(this@SettingsFragment, 3))

        // Both spinner listeners receive only the fragment and are assigned after the setSelection
        // calls above.
        binding!!.theme.onItemSelectedListener = ThemeSpinnerListener(this@SettingsFragment)
        binding!!.bootDelay.onItemSelectedListener = BootDelaySpinnerListener(this@SettingsFragment)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references once the view is destroyed, and any
        // binding!! after this throws.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hide unneeded items
        menu.findItem(R.id.reboot_menu).setVisible(false)
        // Both reboot_menu and action_reset_default must exist in the menu. They are hidden before
        // the superclass handles it.
        menu.findItem(R.id.action_reset_default).setVisible(false)
        super.onPrepareOptionsMenu(menu)
    }

}
