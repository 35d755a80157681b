/*
 * Works the GPU tuner screen through MainActivity: the info line filled from GetGpuInfo, the
 * optimizer spinner, the four rendering switches and the explanation dialogs. Device state is set
 * with SystemTweaker commands and read back through AppDriver.device from node and property files,
 * while saved choices are checked in act_scripts. The info test runs GetGpuInfo's renderer against
 * a GL10 proxy, so it needs no real GL context.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.GetGpuInfo;
import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import device.settings.shell.SystemTweaker;
import testing.AppDriver;

// The GPU tuner screen as the user works it, on the stand-in device
@RunWith(RobolectricTestRunner.class)
public class GpuTunerScreenTest {
    private static String info(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.gpu_info)).getText().toString();
    }

    // GetGpuInfo saves the GL strings once its surface exists and closes; the screen shows them
    @Test
    public void infoShowsTheStringsGetGpuInfoSaved() {
        // With device_info empty, every field falls back to Unknown.
        AppDriver.prefs("device_info").edit().clear().commit();
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_gpu_tuner);
        assertEquals("Vendor: Unknown\nRenderer: Unknown\nVersion: Unknown", info(activity));

        GetGpuInfo gpuInfo = Robolectric.buildActivity(GetGpuInfo.class).setup().get();
        String[] strings = {"Qualcomm", "Adreno (TM) 640", "OpenGL ES 3.2"};
        // The proxy answers only glGetString and returns null for every other call. GL_VENDOR,
        // GL_RENDERER and GL_VERSION are consecutive constants, so subtracting GL_VENDOR maps them
        // to indexes 0, 1 and 2.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? strings[(Integer) args[0] - GL10.GL_VENDOR] : null);
        // GpuInfoRenderer is an inner class, so it is built from the GetGpuInfo instance, and the
        // config argument is null.
        gpuInfo.new GpuInfoRenderer().onSurfaceCreated(gl, null);
        // The activity must have finished itself after saving the strings.
        assertTrue(gpuInfo.isFinishing());

        // The screen reads device_info when it is built, so going to the CPU tuner and back
        // rebuilds it.
        AppDriver.open(activity, R.string.nav_cpu_tuner);
        AppDriver.open(activity, R.string.nav_gpu_tuner);
        assertEquals("Vendor: Qualcomm\nRenderer: Adreno (TM) 640\nVersion: OpenGL ES 3.2", info(activity));
    }

    @Test
    public void optimizerAndSwitchesRunTheirScripts() {
        AppDriver.prefs("act_scripts").edit().clear().commit();
        // Every property and the kgsl governor start at their off values, so each choice below is
        // a real change.
        new SystemTweaker(1).execCommand("setprop debug.egl.hw 0; setprop debug.hwui.renderer opengl; setprop debug.egl.buffcount 3;"
                + " setprop persist.sys.ui.hw 0; echo msm-adreno-tz > /sys/class/kgsl/kgsl-3d0/devfreq/governor", false, true);
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_gpu_tuner);

        Spinner optimizer = activity.findViewById(R.id.gpu_optimizer);
        optimizer.setSelection(1);
        // As in the CPU test, the listener is called by hand. Position 1 is power saving, which
        // writes powersave to the kgsl governor and stores power_saving.
        optimizer.getOnItemSelectedListener().onItemSelected(optimizer, null, 1, 1);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.gpu_optimizer_power_saving)));
        assertTrue(AppDriver.waitFor(() -> "powersave".equals(AppDriver.device("sys/class/kgsl/kgsl-3d0/devfreq/governor"))));
        assertTrue(AppDriver.waitFor(() -> "power_saving".equals(AppDriver.prefs("act_scripts").getString("gpu_optimizer", null))));

        // Each row holds a switch id, the file under the device directory that its script changes,
        // and the value the file must hold once the switch is on.
        Object[][] switches = {
                {R.id.render_opengles_using_the_gpu, "data/property/debug.egl.hw", "1"},
                {R.id.use_opengl_skia, "data/property/debug.hwui.renderer", "skiagl"},
                {R.id.optimize_buffers, "data/property/debug.egl.buffcount", "4"},
                {R.id.force_gpu_rendering, "data/property/persist.sys.ui.hw", "1"},
        };
        for (Object[] row : switches) {
            ((CompoundButton) activity.findViewById((Integer) row[0])).setChecked(true);
            // The loop variable is effectively final, so the lambda can capture it for each row.
            assertTrue(AppDriver.waitFor(() -> row[2].equals(AppDriver.device((String) row[1]))));
        }
        // Only these two switches are checked for a saved enabled value; the other two are checked
        // only by their device values.
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(AppDriver.prefs("act_scripts").getString("force_gpu_rendering", null))));
        assertTrue(AppDriver.waitFor(() -> "enabled".equals(AppDriver.prefs("act_scripts").getString("use_opengl_skia", null))));

        // A switch with no off script forgets its state and says so; force GPU rendering runs its own off script
        ((CompoundButton) activity.findViewById(R.id.optimize_buffers)).setChecked(false);
        // Turning buffer optimization off shows optimize_buffers_disabled and removes its key;
        // turning forced rendering off writes 0 and stores disabled.
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.optimize_buffers_disabled)));
        ((CompoundButton) activity.findViewById(R.id.force_gpu_rendering)).setChecked(false);
        assertTrue(AppDriver.waitFor(() -> "0".equals(AppDriver.device("data/property/persist.sys.ui.hw"))));
        assertTrue(AppDriver.waitFor(() -> !AppDriver.prefs("act_scripts").contains("optimize_buffers")));
        assertTrue(AppDriver.waitFor(() -> "disabled".equals(AppDriver.prefs("act_scripts").getString("force_gpu_rendering", null))));
    }

    @Test
    public void eachExplanationButtonExplainsItsOwnControl() {
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_gpu_tuner);
        // Each row pairs an explanation button with the string its dialog must show; dismissing
        // each dialog keeps one open at a time.
        int[][] buttons = {
                {R.id.gpu_optimizer_explanation, R.string.gpu_optimizer_explanation},
                {R.id.render_opengles_using_the_gpu_explanation, R.string.render_opengles_using_the_gpu_explanation},
                {R.id.use_opengl_skia_explanation, R.string.use_opengl_skia_explanation},
                {R.id.optimize_buffers_explanation, R.string.optimize_buffers_explanation},
                {R.id.force_gpu_rendering_explanation, R.string.force_gpu_rendering_explanation},
        };
        for (int[] button : buttons) {
            AppDriver.click(activity.findViewById(button[0]));
            assertTrue(AppDriver.appears(activity, activity.getString(button[1])));
            AppDriver.latestDialog().dismiss();
        }
    }
}
