/*
 * Turns a spinner position into the app theme stored under "theme" in the settings fragment's
 * preferences: 0 light, 1 dark, 2 amoled. When the chosen theme differs from the stored one, it is
 * written and the host activity is recreated. Picking the current theme does nothing.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeSpinnerListener
implements AdapterView.OnItemSelectedListener {
    public final SettingsFragment fragment;

    public ThemeSpinnerListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 falls out of the switch into the light branch below; unknown positions
        // return.
        switch (position) {
            default: {
                return;
            }
            case 2: {
                SharedPreferences preferences = this.fragment.preferences;
                // A missing key reads as "amoled", so selecting amoled on fresh preferences
                // neither writes nor recreates.
                if (!Intrinsics.areEqual(preferences == null ? null : preferences.getString("theme", "amoled"), "amoled")) {
                    preferences = this.fragment.preferences;
                    SharedPreferences.Editor editor;
                    if (preferences != null && (editor = preferences.edit()) != null && (editor = editor.putString("theme", "amoled")) != null) {
                        // apply() updates the in-memory preferences at once, so the recreated
                        // activity reads the new theme even while the disk write is still pending.
                        editor.apply();
                    }
                    // requireNonNull throws if the fragment has no host activity. With preferences
                    // null nothing is written, but the activity is still recreated.
                    Objects.requireNonNull(this.fragment.hostActivity).recreate();
                }
                return;
            }
            case 1: {
                SharedPreferences preferences = this.fragment.preferences;
                if (!Intrinsics.areEqual(preferences == null ? null : preferences.getString("theme", "amoled"), "dark")) {
                    preferences = this.fragment.preferences;
                    SharedPreferences.Editor editor;
                    if (preferences != null && (editor = preferences.edit()) != null && (editor = editor.putString("theme", "dark")) != null) {
                        editor.apply();
                    }
                    Objects.requireNonNull(this.fragment.hostActivity).recreate();
                }
                return;
            }
            case 0: 
        }
        SharedPreferences preferences = this.fragment.preferences;
        if (!Intrinsics.areEqual(preferences == null ? null : preferences.getString("theme", "amoled"), "light")) {
            preferences = this.fragment.preferences;
            SharedPreferences.Editor editor;
            if (preferences != null && (editor = preferences.edit()) != null && (editor = editor.putString("theme", "light")) != null) {
                editor.apply();
            }
            Objects.requireNonNull(this.fragment.hostActivity).recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
