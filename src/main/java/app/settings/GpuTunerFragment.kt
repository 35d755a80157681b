/*
 * Shows GPU tweak controls and maps tweak names to shell scripts. onCreateView builds a
 * FragmentGpuTunerBinding from twelve views looked up by id. onViewCreated restores the spinner
 * and four switches from scriptPrefs, binds each switch with the names of its tweaks, attaches the
 * listeners and fills the info text from devicePrefs. applyTweakSetting is reached through
 * applyNamedTweak or directly as a static. It turns a tweak name into an asset path under
 * tweaks/gpu_tuner_fragment, reads that asset and runs its text with a SystemTweaker. binding is
 * non-null only between onCreateView and onDestroyView, and onViewCreated and refresh dereference
 * it with !!.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scripts.BaseScriptFragment
import bindings.FragmentGpuTunerBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker

class GpuTunerFragment : BaseScriptFragment() {
    private var binding: FragmentGpuTunerBinding? = null
    /**
     * Vendor, renderer and version are read from devicePrefs in onViewCreated; refresh rereads
     * devicePrefs instead of using these fields.
     */
    private var gpuVendor: String? = null
    private var gpuRenderer: String? = null
    private var gpuVersion: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.title = getString(R.string.gpu_tweaks)
        val view = inflater.inflate(R.layout.fragment_gpu_tuner, container, false)
        val forceGpuRendering = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.force_gpu_rendering)
            ?: throw missingView(view, R.id.force_gpu_rendering)
        val forceGpuRenderingExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, R.id.force_gpu_rendering_explanation
        ) ?: throw missingView(view, R.id.force_gpu_rendering_explanation)
        val gpuInfoView = ViewBindings.findChildViewById<TextView>(view, R.id.gpu_info)
            ?: throw missingView(view, R.id.gpu_info)
        val gpuOptimizer = ViewBindings.findChildViewById<AppCompatSpinner>(view, R.id.gpu_optimizer)
            ?: throw missingView(view, R.id.gpu_optimizer)
        val gpuOptimizerExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, R.id.gpu_optimizer_explanation
        ) ?: throw missingView(view, R.id.gpu_optimizer_explanation)
        val optimizeBuffers = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.optimize_buffers)
            ?: throw missingView(view, R.id.optimize_buffers)
        val optimizeBuffersExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, R.id.optimize_buffers_explanation
        ) ?: throw missingView(view, R.id.optimize_buffers_explanation)
        val renderOpenglesUsingTheGpu = ViewBindings.findChildViewById<SwitchMaterial>(
            view, R.id.render_opengles_using_the_gpu
        ) ?: throw missingView(view, R.id.render_opengles_using_the_gpu)
        val renderOpenglesUsingTheGpuExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, R.id.render_opengles_using_the_gpu_explanation
        ) ?: throw missingView(view, R.id.render_opengles_using_the_gpu_explanation)
        val sdTweakLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.sd_tweak_layout)
            ?: throw missingView(view, R.id.sd_tweak_layout)
        val useOpenglSkia = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.use_opengl_skia)
            ?: throw missingView(view, R.id.use_opengl_skia)
        val useOpenglSkiaExplanation = ViewBindings.findChildViewById<AppCompatImageButton>(
            view, R.id.use_opengl_skia_explanation
        ) ?: throw missingView(view, R.id.use_opengl_skia_explanation)
        // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
        binding = FragmentGpuTunerBinding(
            view as ConstraintLayout, forceGpuRendering, forceGpuRenderingExplanation, gpuInfoView,
            gpuOptimizer, gpuOptimizerExplanation, optimizeBuffers, optimizeBuffersExplanation,
            renderOpenglesUsingTheGpu, renderOpenglesUsingTheGpuExplanation, sdTweakLayout, useOpenglSkia,
            useOpenglSkiaExplanation
        )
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
        val spinner = binding!!.gpuOptimizer
        // Spinner positions follow the stored name: 0 default, 1 power_saving, 2 balanced, 3
        // performance. If scriptPrefs is null, or the stored value is outside these four, no case
        // matches and the spinner keeps its initial selection.
        val optimizerMode = scriptPrefs?.getString("gpu_optimizer", "default")
        when (optimizerMode) {
            "power_saving" -> spinner.setSelection(1)
            "balanced" -> spinner.setSelection(2)
            "performance" -> spinner.setSelection(3)
            "default" -> spinner.setSelection(0)
        }
        val renderOpenglesKey = "render_opengles_using_the_gpu"
        // Each switch starts checked only when its stored value is exactly "enabled". A missing
        // key defaults to "disabled", and a null scriptPrefs gives null, so both leave the switch
        // unchecked.
        val renderOpenglesState = scriptPrefs?.getString(renderOpenglesKey, "disabled")
        binding!!.renderOpenglesUsingTheGpu.isChecked = (renderOpenglesState == "enabled")
        val skiaKey = "use_opengl_skia"
        val skiaState = scriptPrefs?.getString(skiaKey, "disabled")
        binding!!.useOpenglSkia.isChecked = (skiaState == "enabled")
        val buffersKey = "optimize_buffers"
        val buffersState = scriptPrefs?.getString(buffersKey, "disabled")
        binding!!.optimizeBuffers.isChecked = (buffersState == "enabled")
        val forceRenderingKey = "force_gpu_rendering"
        val forceRenderingState = scriptPrefs?.getString(forceRenderingKey, "disabled")
        binding!!.forceGpuRendering.isChecked = (forceRenderingState == "enabled")
        // The fourth array element is a name that applyTweakSetting maps to a script. Here it
        // equals the preference key, so render_opengles_using_the_gpu selects
        // tweaks/gpu_tuner_fragment/render_opengles_using_the_gpu. These three switches pass null
        // as the second array, unlike force_gpu_rendering below.
        bindSwitch(
            binding!!.renderOpenglesUsingTheGpu,
            arrayOf<Any?>(true, renderOpenglesKey, "enabled", renderOpenglesKey),
            null,
            getString(R.string.render_opengles_using_the_gpu_enabled),
            getString(R.string.render_opengles_using_the_gpu_disabled)
        )
        bindSwitch(
            binding!!.useOpenglSkia,
            arrayOf<Any?>(true, skiaKey, "enabled", skiaKey),
            null,
            getString(R.string.use_opengl_skia_enabled),
            getString(R.string.use_opengl_skia_disabled)
        )
        bindSwitch(
            binding!!.optimizeBuffers,
            arrayOf<Any?>(true, buffersKey, "enabled", buffersKey),
            null,
            getString(R.string.optimize_buffers_enabled),
            getString(R.string.optimize_buffers_disabled)
        )
        // Only this switch passes a second array, and its two arrays name different scripts.
        // enable_force_gpu_rendering goes with the value "enabled" and disable_force_gpu_rendering
        // with "disabled", both stored under force_gpu_rendering.
        bindSwitch(
            binding!!.forceGpuRendering,
            arrayOf<Any?>(true, forceRenderingKey, "enabled", "enable_force_gpu_rendering"),
            arrayOf<Any?>(true, forceRenderingKey, "disabled", "disable_force_gpu_rendering"),
            getString(R.string.force_gpu_rendering_enabled),
            getString(R.string.force_gpu_rendering_disabled)
        )
        binding!!.gpuOptimizer.onItemSelectedListener = GpuModeSelectedListener(this)
        // The second argument picks an entry within each listener class. GpuInfoClickListener and
        // GpuExplanationClickListener number their entries separately.
        binding!!.forceGpuRenderingExplanation.setOnClickListener(GpuInfoClickListener(this, 2))
        binding!!.gpuOptimizerExplanation.setOnClickListener(GpuInfoClickListener(this, 0))
        binding!!.renderOpenglesUsingTheGpuExplanation.setOnClickListener(GpuExplanationClickListener(this, 0))
        binding!!.optimizeBuffersExplanation.setOnClickListener(GpuExplanationClickListener(this, 1))
        binding!!.useOpenglSkiaExplanation.setOnClickListener(GpuInfoClickListener(this, 1))
        // devicePrefs and hostActivity are dereferenced with !!, so both must be set by now; each
        // missing key falls back to the unknown string.
        gpuVendor = devicePrefs!!.getString("gpu_vendor", hostActivity!!.getString(R.string.unknown))
        gpuRenderer = devicePrefs!!.getString("gpu_renderer", hostActivity!!.getString(R.string.unknown))
        gpuVersion = devicePrefs!!.getString("gpu_version", hostActivity!!.getString(R.string.unknown))
        devicePrefs!!.getString("gpu_extensions", hostActivity!!.getString(R.string.unknown))
        // The text has three lines in vendor, renderer, version order, each a string resource
        // formatted with its single value; refresh builds the same text.
        val gpuInfo: String = String.format(
            "%s\n%s\n%s",
            getString(R.string.vendor, gpuVendor),
            getString(R.string.renderer, gpuRenderer),
            getString(R.string.version, gpuVersion)
        )
        binding!!.gpuInfo.text = gpuInfo
    }

    // Shows the GPU strings GetGpuInfo saved again, after the mode has been changed
    fun refresh() {
        // This reads devicePrefs afresh instead of the stored fields, and the !! on binding throws
        // if refresh is called after onDestroyView.
        val unknown = hostActivity!!.getString(R.string.unknown)
        binding!!.gpuInfo.text = String.format(
            "%s\n%s\n%s",
            getString(R.string.vendor, devicePrefs!!.getString("gpu_vendor", unknown)),
            getString(R.string.renderer, devicePrefs!!.getString("gpu_renderer", unknown)),
            getString(R.string.version, devicePrefs!!.getString("gpu_version", unknown))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // This only defers to the base class, so no menu items are hidden on this screen.
        super.onPrepareOptionsMenu(menu)
    }

    override fun applyNamedTweak(script: String?): Boolean {
        // hostActivity becomes the context the asset is read with. If it is null, a known name
        // throws at context!!, while an unknown name still returns false.
        return applyTweakSetting(script, hostActivity)
    }

    companion object {
        @JvmStatic
        fun applyTweakSetting(script: String?, context: Context?): Boolean {
            val systemTweaker: SystemTweaker = SystemTweaker(1)
            var tweakScript: String? = null
            // Two names can select one script: enable_force_gpu_rendering and
            // force_gpu_rendering_enabled both give
            // tweaks/gpu_tuner_fragment/enable_force_gpu_rendering. A null script or any other
            // name, such as gpu_optimizer_default, falls to else and returns false without running
            // anything.
            when (script) {
                "gpu_optimizer_power_saving" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/gpu_optimizer_power_saving"

                "gpu_optimizer_balanced" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/gpu_optimizer_balanced"

                "gpu_optimizer_performance" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/gpu_optimizer_performance"

                "render_opengles_using_the_gpu" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/render_opengles_using_the_gpu"

                "use_opengl_skia" -> tweakScript = "tweaks/gpu_tuner_fragment/use_opengl_skia"
                "optimize_buffers" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/optimize_buffers"

                "enable_force_gpu_rendering" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/enable_force_gpu_rendering"

                "disable_force_gpu_rendering" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/disable_force_gpu_rendering"

                // The switch's saved key and value, as a boot pass or a restore joins them
                "force_gpu_rendering_enabled" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/enable_force_gpu_rendering"

                "force_gpu_rendering_disabled" -> tweakScript =
                    "tweaks/gpu_tuner_fragment/disable_force_gpu_rendering"

                else -> return false
            }
            // The asset is read through context and its text becomes the command, so context!!
            // throws here when a matched name arrives with a null context.
            systemTweaker.execCommand(
                systemTweaker.readAssetFile(tweakScript!!, context!!), false, true
            )
            // True means only that a name matched and execCommand returned; any result it gives is
            // not checked.
            return true
        }
    }
}
