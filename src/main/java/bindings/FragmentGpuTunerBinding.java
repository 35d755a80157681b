/*
 * Keeps the GPU tuner screen's views as public final fields so the owning fragment can reach each
 * one directly. The constructor stores the views it is handed, already found by the caller, and
 * runs no other logic; nothing here inflates or searches. Being final, the fields keep the same
 * view objects for the binding's whole life.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of layout fragment_gpu_tuner, found by the fragment that inflates it.
 */
public final class FragmentGpuTunerBinding {
    public final ConstraintLayout root;
    /**
     * Each control is followed by the image button whose name adds Explanation, so the fields come
     * in control-and-button pairs.
     */
    public final SwitchMaterial forceGpuRendering;
    public final AppCompatImageButton forceGpuRenderingExplanation;
    /**
     * gpuInfo and sdTweakLayout are the only fields that are neither a control nor an Explanation
     * button.
     */
    public final TextView gpuInfo;
    public final AppCompatSpinner gpuOptimizer;
    public final AppCompatImageButton gpuOptimizerExplanation;
    public final SwitchMaterial optimizeBuffers;
    public final AppCompatImageButton optimizeBuffersExplanation;
    public final SwitchMaterial renderOpenglesUsingTheGpu;
    public final AppCompatImageButton renderOpenglesUsingTheGpuExplanation;
    public final LinearLayout sdTweakLayout;
    public final SwitchMaterial useOpenglSkia;
    public final AppCompatImageButton useOpenglSkiaExplanation;

    /**
     * Arguments are stored in field order with no checks, so a null stays null. Many share a type,
     * so swapping two switches or two image buttons compiles yet wires the wrong views.
     */
    public FragmentGpuTunerBinding(ConstraintLayout root, SwitchMaterial forceGpuRendering,
            AppCompatImageButton forceGpuRenderingExplanation, TextView gpuInfo,
            AppCompatSpinner gpuOptimizer, AppCompatImageButton gpuOptimizerExplanation,
            SwitchMaterial optimizeBuffers, AppCompatImageButton optimizeBuffersExplanation,
            SwitchMaterial renderOpenglesUsingTheGpu,
            AppCompatImageButton renderOpenglesUsingTheGpuExplanation, LinearLayout sdTweakLayout,
            SwitchMaterial useOpenglSkia, AppCompatImageButton useOpenglSkiaExplanation) {
        this.root = root;
        this.forceGpuRendering = forceGpuRendering;
        this.forceGpuRenderingExplanation = forceGpuRenderingExplanation;
        this.gpuInfo = gpuInfo;
        this.gpuOptimizer = gpuOptimizer;
        this.gpuOptimizerExplanation = gpuOptimizerExplanation;
        this.optimizeBuffers = optimizeBuffers;
        this.optimizeBuffersExplanation = optimizeBuffersExplanation;
        this.renderOpenglesUsingTheGpu = renderOpenglesUsingTheGpu;
        this.renderOpenglesUsingTheGpuExplanation = renderOpenglesUsingTheGpuExplanation;
        this.sdTweakLayout = sdTweakLayout;
        this.useOpenglSkia = useOpenglSkia;
        this.useOpenglSkiaExplanation = useOpenglSkiaExplanation;
    }
}
