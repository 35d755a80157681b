package app.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void theBootDelayIsSavedWhereTheBootServiceReadsIt() {
        SharedPreferences appPrefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SettingsFragment fragment = new SettingsFragment();
        fragment.preferences = appPrefs;

        new BootDelaySpinnerListener(fragment).onItemSelected(null, null, 4, 4);

        assertEquals(4, appPrefs.getInt("boot_service_delay", 2));
    }
}
