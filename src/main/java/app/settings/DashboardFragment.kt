/*
 * Shows a read-only dashboard of CPU, kernel and device details. onCreateView inflates the layout,
 * looks up three text views and builds the binding. onViewCreated then fills those views from a
 * file read, a shell read and android.os.Build fields, using the unknown string wherever a value
 * comes back empty. The binding is valid only between onCreateView and onDestroyView, and the
 * options menu hides the reset item.
 */
package app.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import layouts.DashboardBinding

class DashboardFragment : BaseScriptFragment() {

    // Binding
    private var binding: DashboardBinding? = null

    /**
     * Requires the host to be MainActivity with an action bar, because the cast and the !! throw
     * otherwise. It returns the bound root or throws; it never returns a partly bound view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set action bar
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(getString(R.string.dashboard))

        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)

        // Bind views, reporting the first one that is missing
        var missingId = R.id.cpu_info
        // missingId is moved to each id just before that view is looked up, so when a lookup
        // returns null the exception names that view. For example, if cpu_info is found but
        // device_info is not, the message carries the device_info resource name.
        val cpuInfo = ViewBindings.findChildViewById<TextView>(view, R.id.cpu_info)
        if (cpuInfo != null) {
            missingId = R.id.device_info
            val deviceInfo = ViewBindings.findChildViewById<TextView>(view, R.id.device_info)
            if (deviceInfo != null) {
                missingId = R.id.kernel_information
                val kernelInformation = ViewBindings.findChildViewById<TextView>(view, R.id.kernel_information)
                if (kernelInformation != null) {
                    // The cast requires the inflated root to be a ConstraintLayout.
                    binding = DashboardBinding(view as ConstraintLayout, cpuInfo, deviceInfo, kernelInformation)

                    setHasOptionsMenu(true)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every binding!! below assumes the view is still live, which holds between onCreateView
        // and onDestroyView.
        val context: Context = hostActivity!!
        // An empty read falls back to the unknown string. The same fallback is applied to the
        // shell read of the version path below, whose flags are passed as given.
        var cpuInfo = systemTweaker.readFile(KernelPaths.cpuinfoPath)
        cpuInfo = if (cpuInfo.isNotEmpty()) cpuInfo else context.getString(R.string.unknown)
        binding!!.cpuInfo.text = cpuInfo

        var kernelInfo = systemTweaker.readFileWithShell(KernelPaths.versionPath, false, true, true)
        kernelInfo = if (kernelInfo.isNotEmpty()) kernelInfo else context.getString(R.string.unknown)
        binding!!.kernelInformation.text = kernelInfo

        val brand = Build.BRAND
        val device = Build.DEVICE
        val hardware = Build.HARDWARE
        val id = Build.ID
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // The six segments are joined with nothing added between them, so any spacing must come
        // from the string resources. An empty field gives the bare unknown string without its
        // label. For example, an empty MODEL turns the second segment into just the unknown text.
        val phoneInfo = (if (device.isNotEmpty()) context.getString(R.string.device, device) else context.getString(R.string.unknown)) +
                (if (model.isNotEmpty()) context.getString(R.string.device_model, model) else context.getString(R.string.unknown)) +
                (if (manufacturer.isNotEmpty()) context.getString(R.string.manufacturer, manufacturer) else context.getString(R.string.unknown)) +
                (if (brand.isNotEmpty()) context.getString(R.string.brand, brand) else context.getString(R.string.unknown)) +
                (if (hardware.isNotEmpty()) context.getString(R.string.hardware, hardware) else context.getString(R.string.unknown)) +
                (if (id.isNotEmpty()) context.getString(R.string.id, id) else context.getString(R.string.unknown))

        binding!!.deviceInfo.text = phoneInfo

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view references once the view is gone, and any later
        // binding!! throws.
        binding = null
    }

    /**
     * Requires the menu to contain action_reset_default. The item is hidden before the superclass
     * handles the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hide unneeded item
        menu.findItem(R.id.action_reset_default).setVisible(false)
        super.onPrepareOptionsMenu(menu)
    }

}
