package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    public static class RecordingActivity extends FragmentActivity {
        boolean recreated;

        @Override
        public void recreate() {
            recreated = true;
        }
    }

    @Test
    public void theBootDelayIsSavedWhereTheBootServiceReadsIt() {
        SharedPreferences appPrefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SettingsFragment fragment = new SettingsFragment();
        fragment.preferences = appPrefs;

        new BootDelaySpinnerListener(fragment).onItemSelected(null, null, 4, 4);

        assertEquals(4, appPrefs.getInt("boot_service_delay", 2));
    }

    @Test
    public void aNewThemeIsSavedAndTheScreenRecreatedInIt() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        fragment.hostActivity = activity;
        fragment.preferences = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);

        new ThemeSpinnerListener(fragment).onItemSelected(null, null, 1, 1);

        assertEquals("dark", fragment.preferences.getString("theme", "amoled"));
        assertTrue(activity.recreated);
    }
}
