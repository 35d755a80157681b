/*
 * Exercises the RAM manager screen: its spinners, switches, heap button, minfree inputs,
 * collapsing sections and explanation dialogs. Each is checked through the nodes and properties
 * under Shell.deviceDir(), the act_scripts preferences and the screen's own text. open resets and
 * seeds act_scripts, starts the main activity and stores the activity and the screen's root view,
 * which text, choose and editMinfree all read. A test must therefore call open before those
 * helpers, and again after changing a node the screen reads on opening. Minfree values are stored
 * in pages and shown in MB at 256 pages to the MB, so 18432 shows as 72.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.scripts.KernelPaths;
import device.settings.shell.SystemTweaker;
import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class RamManagerScreenTest {
    /**
     * Path of the low memory killer's minfree list, relative to the device directory.
     */
    private static final String MINFREE = "sys/module/lowmemorykiller/parameters/minfree";
    private MainActivity activity;
    private View screen;

    // Opens the RAM screen with the given saved choices (key, value pairs)
    private void open(String... saved) {
        // Clearing first keeps one test's saves from reaching the next. saved must hold key, value
        // pairs, since an odd count throws at saved[i + 1].
        AppDriver.prefs("act_scripts").edit().clear().commit();
        for (int i = 0; i < saved.length; i += 2) {
            AppDriver.prefs("act_scripts").edit().putString(saved[i], saved[i + 1]).commit();
        }
        activity = AppDriver.startMain();
        // The log folder, which the splash screen makes on every start
        new File(KernelPaths.logDir).mkdirs();
        // The fragment's root view, which text, choose and editMinfree search for their views.
        screen = AppDriver.open(activity, R.string.nav_ram_manager).getView();
    }

    /**
     * Writes value plus a newline at path under the device directory. An IOException becomes an
     * unchecked exception, so callers need no throws clause.
     */
    private static void node(String path, String value) {
        try {
            Files.write(new File(Shell.deviceDir(), path).toPath(), (value + "\n").getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Goes through waitFor, so text that a background script brings up after a delay can still
     * pass.
     */
    private boolean shows(String text) {
        return AppDriver.waitFor(() -> AppDriver.showing(activity, text));
    }

    /**
     * Null when the key was never saved, which the profile and minfree checks rely on.
     */
    private static String saved(String key) {
        return AppDriver.prefs("act_scripts").getString(key, null);
    }

    /**
     * Reads the whole main log file each call, so a waitFor loop sees lines appended meanwhile.
     */
    private static String mainLog() {
        try {
            return new String(Files.readAllBytes(new File(KernelPaths.mainLogPath).toPath()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the selection and settles; the spinner's own listener must react to the change.
     */
    private void choose(int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        AppDriver.settle();
    }

    // Opens the minfree dialog of the input, types the value and taps OK
    private String editMinfree(int input, String value) {
        // Returns the field's text from before the edit, the value in MB the dialog showed, then
        // types the new value and confirms.
        AppDriver.click(screen.findViewById(input));
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        // The editable field is the first child of the dialog's custom view.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        String shown = field.getText().toString();
        field.setText(value);
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return shown;
    }

    @Test
    public void screenShowsMinfreeInMbAndLiveRamStats() {
        // Six values in pages; at 256 per MB the first is 72 MB and the last 315 MB.
        node(MINFREE, "18432,23040,27648,32256,55296,80640");
        open();
        assertEquals("72", text(R.id.foreground_app_input));
        // Reading the values leaves the node writable by root alone
        assertFalse(AppDriver.worldWritable(MINFREE));
        assertEquals("315", text(R.id.empty_app_input));
        assertTrue(text(R.id.current_minfree).startsWith("Foreground apps: 72 MB"));
        // free and /proc/meminfo give the kernel's own figures, which the stand-in device can't change
        assertTrue(AppDriver.waitFor(() -> text(R.id.current_ram_stats)
                .matches("Total RAM: [1-9]\\d* MB\nUsed RAM: \\d+ MB\nFree RAM: \\d+ MB")));
        assertTrue(text(R.id.memory_information).startsWith("MemTotal:"));
        // Refreshed while shown
        ((TextView) screen.findViewById(R.id.current_ram_stats)).setText("");
        // The text is cleared just before this, so it can only start with Total RAM again if the
        // screen rewrites it while shown.
        assertTrue(AppDriver.waitFor(() -> text(R.id.current_ram_stats).startsWith("Total RAM:")));
    }

    @Test
    public void ramManagerProfileRunsItsScript() {
        node(MINFREE, "18432,23040,27648,32256,55296,80640");
        // A hand-saved minfree of 1,2,3,4 sits in act_scripts before the profile runs.
        open("minfree", "1,2,3,4");
        // Position 1 is the Multitasking preset.
        choose(R.id.ram_manager, 1);
        assertTrue(shows(activity.getString(R.string.ram_manager_multitask)));
        // In MB the Multitasking list is 48, 60, 72, 84, 96 and 120.
        assertTrue(AppDriver.waitFor(() -> "12288,15360,18432,21504,24576,30720".equals(AppDriver.device(MINFREE))));
        assertTrue(AppDriver.waitFor(() -> "Multitasking".equals(saved("RAM_Manager"))));
        // The profile's minfree replaces the one saved by hand
        assertNull(saved("minfree"));
    }

    @Test
    public void virtualMemoryRunsItsScript() {
        node("proc/sys/vm/dirty_ratio", "20");
        open();
        // Position 1 is the battery preset, which moves dirty_ratio from 20 to 30.
        choose(R.id.virtual_memory_tweaks, 1);
        assertTrue(shows(activity.getString(R.string.virtual_memory_tweaks_battery)));
        assertTrue(AppDriver.waitFor(() -> "30".equals(AppDriver.device("proc/sys/vm/dirty_ratio"))));
        assertTrue(AppDriver.waitFor(() -> "battery".equals(saved("virtual_memory_tweaks"))));
    }

    @Test
    public void swappinessRunsItsScript() {
        node("proc/sys/vm/swappiness", "60");
        open();
        // Position 4 is 50%, written to swappiness as 50 and saved as the string 50.
        choose(R.id.swappiness_tendency, 4);
        assertTrue(shows(activity.getString(R.string.swappiness_tendency_state, "50%")));
        assertTrue(AppDriver.waitFor(() -> "50".equals(AppDriver.device("proc/sys/vm/swappiness"))));
        assertTrue(AppDriver.waitFor(() -> "50".equals(saved("swappiness_tendency"))));
    }

    // Each switch runs its script; the screen opens again showing what was set
    @Test
    public void memorySwitchesRunTheirScriptsAndStayAsSet() {
        // Every switch's node or property starts in its off state.
        node("sys/module/lowmemorykiller/parameters/lmk_fast_run", "0");
        node("proc/sys/vm/oom_kill_allocating_task", "0");
        node("data/property/ro.config.low_ram", "false");
        node("data/property/ro.sys.fw.bg_apps_limit", "32");
        open();
        // Expands the advanced section so the switches can be clicked.
        AppDriver.click(screen.findViewById(R.id.collapsing_layout));
        int[] switches = {R.id.lmk_fast_run, R.id.low_RAM_Flag, R.id.disable_multitasking_limitations, R.id.oom_killer};
        for (int id : switches) {
            AppDriver.click(screen.findViewById(id));
        }
        assertTrue(shows(activity.getString(R.string.oom_killer_enabled)));
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.device("sys/module/lowmemorykiller/parameters/lmk_fast_run"))));
        assertTrue(AppDriver.waitFor(() -> "true".equals(AppDriver.device("data/property/ro.config.low_ram"))));
        assertTrue(AppDriver.waitFor(() -> "60".equals(AppDriver.device("data/property/ro.sys.fw.bg_apps_limit"))));
        assertTrue(AppDriver.waitFor(() -> "1".equals(AppDriver.device("proc/sys/vm/oom_kill_allocating_task"))));

        // Opening the screen again rebuilds it, so each switch's state comes from what was saved.
        screen = AppDriver.open(activity, R.string.nav_ram_manager).getView();
        for (int id : switches) {
            assertTrue(((CompoundButton) screen.findViewById(id)).isChecked());
        }
    }

    @Test
    public void heapOptimizationSetsTheHeapProperties() throws IOException {
        // Starts at 512k so the 2m written by the button can be told apart.
        node("data/property/dalvik.vm.heapminfree", "512k");
        open();
        AppDriver.click(screen.findViewById(R.id.heap_optimization));
        assertTrue(shows(activity.getString(R.string.heap_optimization_activated)));
        assertTrue(AppDriver.waitFor(() -> "2m".equals(AppDriver.device("data/property/dalvik.vm.heapminfree"))));
        // A quarter of the RAM in MB, at most 512; the growth limit 0.375 of it
        long heap = Math.min(new SystemTweaker(1).getTotalMemory(true) / 1024 / 4, 512);
        // With 4096 MB of RAM the heap is 1024, capped to 512, and the growth limit is 192. With
        // 1024 MB they are 256 and 96.
        assertEquals(heap + "m", AppDriver.device("data/property/dalvik.vm.heapsize"));
        assertEquals((int) (heap * 0.375) + "m", AppDriver.device("data/property/dalvik.vm.heapgrowthlimit"));
        assertTrue(AppDriver.waitFor(() -> mainLog().contains("Heap optimization activated")));
        assertTrue(AppDriver.waitFor(() -> "Enabled".equals(saved("Heap_Optimization"))));
    }

    // Each input's dialog shows its value in MB; OK writes the list in pages, saves it and shows it
    @Test
    public void editMinfreeWritesPages() {
        node(MINFREE, "18432,23040,27648,32256,55296,80640");
        open();
        // Expands the advanced section, where the inputs after the first sit.
        AppDriver.click(screen.findViewById(R.id.collapsing_layout));
        int[] inputs = {R.id.foreground_app_input, R.id.visible_app_input, R.id.secondary_server_input,
                R.id.hidden_app_input, R.id.content_provider_input, R.id.empty_app_input};
        // Current values in MB: 23040/256 is 90, 27648 is 108, 32256 is 126 and 55296 is 216.
        String[] before = {"72", "90", "108", "126", "216", "315"};
        for (int i = 0; i < inputs.length; i++) {
            // Input i gets 80 + 16*i MB, from 80 to 160, which at 256 pages per MB becomes 20480
            // to 40960.
            assertEquals(before[i], editMinfree(inputs[i], String.valueOf(80 + 16 * i)));
        }
        assertEquals("20480,24576,28672,32768,36864,40960", AppDriver.device(MINFREE));
        assertEquals("20480,24576,28672,32768,36864,40960", saved("minfree"));
        // The third input now shows 112 MB, stored as 28672 pages.
        assertEquals("112", text(R.id.secondary_server_input));
        assertTrue(text(R.id.current_minfree).startsWith("Foreground apps: 80 MB"));
    }

    // A device without the minfree node or the LMK controls: their rows and the advanced section stay hidden
    @Test
    public void missingMinfreeHidesItsRows() throws IOException {
        File minfree = new File(Shell.deviceDir(), MINFREE);
        // The node's bytes are kept so the finally block can put it back for later tests.
        byte[] original = Files.readAllBytes(minfree.toPath());
        // Both LMK support flags are false, so neither switch keeps the advanced button visible.
        AppDriver.prefs("device_support").edit().putBoolean("support_lmk_fast_run", false)
                .putBoolean("support_low_RAM_flag", false).commit();
        assertTrue(minfree.delete());
        try {
            open();
            assertEquals(View.GONE, screen.findViewById(R.id.current_minfree).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.foreground_app_layout).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.advanced_options_collapsing_button).getVisibility());
        } finally {
            // Restores the node and clears the support flags whether or not the checks passed.
            Files.write(minfree.toPath(), original);
            AppDriver.prefs("device_support").edit().clear().commit();
        }
    }

    // An empty input changes nothing; a device with four minfree values keeps four
    @Test
    public void minfreeDialogRules() {
        node(MINFREE, "18432,23040,27648,32256,55296,80640");
        open();
        // A blank value leaves the node unchanged and saves nothing.
        editMinfree(R.id.hidden_app_input, " ");
        assertEquals("18432,23040,27648,32256,55296,80640", AppDriver.device(MINFREE));
        assertNull(saved("minfree"));

        // Four values only; the screen is opened again so it reads the shorter list.
        node(MINFREE, "18432,23040,27648,32256");
        open();
        // The empty-app row stays hidden because the list has no sixth value.
        assertEquals(View.GONE, screen.findViewById(R.id.empty_app_layout).getVisibility());
        editMinfree(R.id.visible_app_input, "80");
        // The visible input is the list's second value: 80 MB becomes 20480 and replaces 23040,
        // while the other three stay as they were.
        assertEquals("18432,20480,27648,32256", AppDriver.device(MINFREE));
    }

    @Test
    public void sectionsCollapseAndEachExplanationOpensItsOwn() {
        open();
        View advanced = screen.findViewById(R.id.advanced_options_layout);
        View memory = screen.findViewById(R.id.memory_information_layout);
        // Opening a section shows its layout and turns its arrow to 180 degrees.
        AppDriver.click(screen.findViewById(R.id.collapsing_layout));
        assertEquals(View.VISIBLE, advanced.getVisibility());
        assertEquals(180f, screen.findViewById(R.id.arrow_image).getRotation(), 0f);
        AppDriver.click(screen.findViewById(R.id.collapsing_layout1));
        assertEquals(View.VISIBLE, memory.getVisibility());
        assertEquals(180f, screen.findViewById(R.id.arrow_image1).getRotation(), 0f);
        // Collapsing the first section leaves the second open, so each toggles independently.
        AppDriver.click(screen.findViewById(R.id.collapsing_layout));
        assertEquals(View.GONE, advanced.getVisibility());
        assertEquals(View.VISIBLE, memory.getVisibility());

        int[][] buttons = {{R.id.ram_manager_explanation, R.string.ram_manager_explanation},
                {R.id.virtual_memory_tweaks_explanation, R.string.virtual_memory_tweaks_explanation},
                {R.id.swappiness_tendency_explanation, R.string.swappiness_tendency_explanation},
                {R.id.heap_optimization_explanation, R.string.heap_optimization_explanation},
                {R.id.oom_killer_explanation, R.string.oom_killer_explanation},
                {R.id.foreground_app_explanation, R.string.foreground_app_explanation},
                {R.id.visible_apps_explanation, R.string.visible_app_explanation},
                {R.id.secondary_servers_explanation, R.string.secondary_server_explanation},
                {R.id.hidden_apps_explanation, R.string.hidden_app_explanation},
                {R.id.content_providers_explanation, R.string.content_provider_explanation},
                {R.id.empty_apps_explanation, R.string.empty_app_explanation},
                {R.id.lmk_fast_run_explanation, R.string.lmk_fast_run_explanation},
                {R.id.low_RAM_Flag_explanation, R.string.low_ram_flag_explanation},
                {R.id.disable_multitasking_limitations_explanation, R.string.disable_multitasking_limitations_explanation}};
        // Each explanation button opens a dialog with its own string. Dismissing it keeps the next
        // latestDialog from finding this one.
        for (int[] button : buttons) {
            AppDriver.click(screen.findViewById(button[0]));
            assertTrue(AppDriver.appears(activity, activity.getString(button[1])));
            AppDriver.latestDialog().dismiss();
        }
    }

    // Without su the swappiness script can't reach the kernel
    @Test
    public void withoutRootSwappinessStaysAsItWas() {
        node("proc/sys/vm/swappiness", "60");
        open();
        // The su binary is moved aside, and the finally block always moves it back.
        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File aside = new File(su.getPath() + ".off");
        assertTrue(su.renameTo(aside));
        try {
            // Position 2 is 10%; the message still shows, but the node stays at 60.
            choose(R.id.swappiness_tendency, 2);
            assertTrue(shows(activity.getString(R.string.swappiness_tendency_state, "10%")));
            assertEquals("60", AppDriver.device("proc/sys/vm/swappiness"));
        } finally {
            aside.renameTo(su);
        }
    }
}
