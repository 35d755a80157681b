/*
 * Builds the bug report screen. onCreateView titles and shows the host's action bar, inflates the
 * layout, and looks up the checkbox, text field and button by id. It throws a NullPointerException
 * naming the resource when one of them is absent. onViewCreated then loads preferences, keeps
 * appPrefs in preferences, and gives the checkbox a SettingsChangeListener and the button a
 * MenuClickListener, each holding this fragment. binding is non-null only from onCreateView until
 * onDestroyView.
 */
package app.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scripts.BaseScriptFragment
import com.google.android.material.button.MaterialButton
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import ui.handlers.MenuClickListener
import bindings.BugReportBinding

class BugReportFragment : BaseScriptFragment() {
    @JvmField var binding: BugReportBinding? = null

    /**
     * The store the send action reads attach_logcat from: app_preferences, where the checkbox
     * writes it.
     */
    @JvmField
    var preferences: SharedPreferences? = null

    // Added to the report after the device block
    @JvmField
    var extraInfo: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.title = getString(R.string.bug_report)
        val view = inflater.inflate(R.layout.fragment_bug_report, container, false)
        val attachLogcat = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.attach_logcat)
            ?: throw missingView(view, R.id.attach_logcat)
        val describeProblem = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.describe_problem)
            ?: throw missingView(view, R.id.describe_problem)
        val reportBug = ViewBindings.findChildViewById<MaterialButton>(view, R.id.report_bug)
            ?: throw missingView(view, R.id.report_bug)
        // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
        binding = BugReportBinding(view as ConstraintLayout, attachLogcat, describeProblem, reportBug)
        setHasOptionsMenu(true)
        return binding!!.root
    }

    // Error raised when a view required by the layout is absent.
    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPreferences()
        // This is read only after loadPreferences has run; if appPrefs is still null, preferences
        // stays null.
        preferences = appPrefs
        // If binding were null, the safe call would give null and the !! would throw, so this must
        // run after onCreateView.
        binding?.attachLogcat!!.setOnCheckedChangeListener(SettingsChangeListener(this))
        binding?.reportBug!!.setOnClickListener(MenuClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both items must exist in the menu, because findItem returns null for a missing id and
        // setting isVisible on that null throws.
        menu.findItem(R.id.reboot_menu).isVisible = false
        menu.findItem(R.id.action_reset_default).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
