/*
 * Drives the settings screen of a started MainActivity and checks that each control writes the
 * "app_preferences" store, and that some controls also recreate the activity. Each test starts the
 * main screen, opens settings through its navigation item, acts on views found by id and then
 * reads the preferences back. Toggles are listed as rows of view id, key and default, so one loop
 * covers all of them. Spinners go through choose, which calls the selection listener by hand.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeed.jupryan.services.BootService;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Opens settings through its navigation item and returns the fragment's root view, where
     * controls are then looked up by id.
     */
    private static View openSettings(MainActivity activity) {
        return AppDriver.open(activity, R.string.nav_settings).getView();
    }

    // The toggles that need no new screen are saved under the keys their readers read
    @Test
    public void theTogglesAreSavedWhereTheirReadersReadThem() {
        SharedPreferences prefs = AppDriver.prefs("app_preferences");
        MainActivity activity = AppDriver.startMain();
        View view = openSettings(activity);
        // Each row holds the view id, the preference key and the default to assume when the key is
        // absent. That default must match the one the key's reader uses, or the before value will
        // be wrong on a fresh store.
        Object[][] toggles = {
                {R.id.boost_scheduler_notification, "boost_scheduler_notification", true},
                {R.id.fstrim_scheduler_notification, "fstrim_scheduler_notification", true},
                {R.id.show_toast_and_snack, "show_toast", true},
                {R.id.show_fahrenheit, "show_fahrenheit", false},
                {R.id.apply_on_boot, "apply_on_boot", true},
        };
        for (Object[] toggle : toggles) {
            // before is read fresh each round, so the check holds whatever the store already held.
            // For example, with show_fahrenheit absent, before is false, and after the click the
            // key must read true.
            boolean before = prefs.getBoolean((String) toggle[1], (Boolean) toggle[2]);
            AppDriver.click(view.findViewById((Integer) toggle[0]));
            // The fallback here is before, so a click that writes nothing reads back before and
            // fails the check.
            assertEquals(toggle[1].toString(), !before, prefs.getBoolean((String) toggle[1], before));
        }
        // None of these toggles may recreate the screen, unlike the ones in the next test.
        assertFalse(activity.isDestroyed());
    }

    // The navigation bar colour, animations and English switches are saved and the screen recreated
    @Test
    public void theLookSwitchesRecreateTheScreen() {
        SharedPreferences prefs = AppDriver.prefs("app_preferences");
        Object[][] toggles = {
                {R.id.nav_bar_color, "navbar_color", false},
                {R.id.show_animations, "show_animations", true},
                {R.id.force_english, "force_english", false},
        };
        for (Object[] toggle : toggles) {
            // Each row needs a new activity because every click destroys the previous one.
            MainActivity activity = AppDriver.startMain();
            boolean before = prefs.getBoolean((String) toggle[1], (Boolean) toggle[2]);
            AppDriver.click(openSettings(activity).findViewById((Integer) toggle[0]));
            assertEquals(toggle[1].toString(), !before, prefs.getBoolean((String) toggle[1], before));
            // Recreating destroys the old instance, so the activity held here must report being
            // destroyed.
            assertTrue(toggle[1].toString(), activity.isDestroyed());
        }
    }

    // The theme spinner saves the theme and recreates the screen; the boot delay spinner its position
    @Test
    public void theSpinnersSaveThemeAndBootDelay() {
        SharedPreferences prefs = AppDriver.prefs("app_preferences");
        // Seeds values that differ from the ones chosen below, so each write can be seen: the
        // delay goes from 2 to 5, and the theme goes from amoled to light at position 0.
        prefs.edit().putString("theme", "amoled").putInt("boot_service_delay", 2).commit();
        MainActivity activity = AppDriver.startMain();
        View view = openSettings(activity);

        // The boot delay is chosen first because choosing the theme destroys the activity that
        // holds this view.
        choose(view.findViewById(R.id.boot_delay), 5);
        assertEquals(5, prefs.getInt("boot_service_delay", 2));
        assertFalse(activity.isDestroyed());

        choose(view.findViewById(R.id.theme), 0);
        assertEquals("light", prefs.getString("theme", "amoled"));
        assertTrue(activity.isDestroyed());
    }

    // Test boot service starts the boot service
    @Test
    public void testBootServiceStartsIt() {
        MainActivity activity = AppDriver.startMain();
        AppDriver.click(openSettings(activity).findViewById(R.id.test_boot_service));

        // The click must start BootService, which shows up as the next started service recorded on
        // the application's shadow.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(BootService.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The listener is called directly, with the position given as both position and id, so the
     * save runs at once. AppDriver.settle is then called so that work posted by the listener, such
     * as a recreate, can run before the assertions.
     */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
        AppDriver.settle();
    }
}
