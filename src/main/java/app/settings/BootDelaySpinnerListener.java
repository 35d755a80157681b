/*
 * Maps a spinner position straight to the int stored under "boot_service_delay" in the settings
 * fragment's preferences, so position 0 stores 0 and position 5 stores 5. Each case reads the
 * current value first and writes only when it differs. A write is saved through the single
 * editor.apply() after the switch.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

public final class BootDelaySpinnerListener
implements AdapterView.OnItemSelectedListener {
    /**
     * Settings fragment whose preferences field is read again on every selection, so a preferences
     * object set after construction is still used.
     */
    public final SettingsFragment fragment;

    public BootDelaySpinnerListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        // Positions outside 0 to 5 go to default and return without touching preferences.
        switch (position) {
            default: {
                return;
            }
            case 5: {
                sharedPreferences = this.fragment.preferences;
                // A missing key reads as 2, so picking position 2 on fresh preferences counts as
                // unchanged and writes nothing. With preferences null, unchanged is false, but the
                // next condition fails and the case returns.
                boolean unchanged = sharedPreferences != null && sharedPreferences.getInt("boot_service_delay", 2) == 5;
                // Breaking out of the switch is the only way to reach editor.apply(), so editor is
                // always assigned when apply runs. Example: stored 2, position 5 picked, putInt
                // writes 5 and apply saves it.
                if (!unchanged && (sharedPreferences = this.fragment.preferences) != null && (editor = sharedPreferences.edit()) != null && (editor = editor.putInt("boot_service_delay", 5)) != null) break;
                return;
            }
            case 4: {
                sharedPreferences = this.fragment.preferences;
                boolean unchanged = sharedPreferences != null && sharedPreferences.getInt("boot_service_delay", 2) == 4;
                if (!unchanged && (sharedPreferences = this.fragment.preferences) != null && (editor = sharedPreferences.edit()) != null && (editor = editor.putInt("boot_service_delay", 4)) != null) break;
                return;
            }
            case 3: {
                sharedPreferences = this.fragment.preferences;
                boolean unchanged = sharedPreferences != null && sharedPreferences.getInt("boot_service_delay", 2) == 3;
                if (!unchanged && (sharedPreferences = this.fragment.preferences) != null && (editor = sharedPreferences.edit()) != null && (editor = editor.putInt("boot_service_delay", 3)) != null) break;
                return;
            }
            case 2: {
                sharedPreferences = this.fragment.preferences;
                boolean unchanged = sharedPreferences != null && sharedPreferences.getInt("boot_service_delay", 2) == 2;
                if (!unchanged && (sharedPreferences = this.fragment.preferences) != null && (editor = sharedPreferences.edit()) != null && (editor = editor.putInt("boot_service_delay", 2)) != null) break;
                return;
            }
            case 1: {
                sharedPreferences = this.fragment.preferences;
                boolean unchanged = sharedPreferences != null && sharedPreferences.getInt("boot_service_delay", 2) == 1;
                if (!unchanged && (sharedPreferences = this.fragment.preferences) != null && (editor = sharedPreferences.edit()) != null && (editor = editor.putInt("boot_service_delay", 1)) != null) break;
                return;
            }
            case 0: {
                sharedPreferences = this.fragment.preferences;
                boolean unchanged = sharedPreferences != null && sharedPreferences.getInt("boot_service_delay", 2) == 0;
                if (!unchanged && (sharedPreferences = this.fragment.preferences) != null && (editor = sharedPreferences.edit()) != null && (editor = editor.putInt("boot_service_delay", 0)) != null) break;
                return;
            }
        }
        // apply() updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * No selection leaves the stored delay as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
