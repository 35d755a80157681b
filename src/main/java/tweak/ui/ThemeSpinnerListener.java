/*
 * Saves the theme picked in IntroThirdFragment's spinner into the owner's appPrefs under the
 * "theme" key. Each position branch reads the stored value and compares it with its own theme
 * name. When they differ, the branch writes its name through an editor with apply. The listener
 * keeps only the owner reference and reads appPrefs on each selection, so while that field is
 * null, selections write nothing.
 */
package tweak.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Spinner positions map 0 to "light", 1 to "dark" and 2 to "amoled", matching the selection set in
 * IntroThirdFragment.onViewCreated; other positions are ignored.
 */
public final class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Read on every selection and never cached here, so a later change to its appPrefs is seen.
     */
    public final IntroThirdFragment owner;

    public ThemeSpinnerListener(IntroThirdFragment owner) {
        this.owner = owner;
    }

    /**
     * Clearing the selection leaves the stored theme as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // the chosen theme is stored only when it differs from the saved one
        if (position == 0) {
            SharedPreferences prefs = owner.appPrefs;
            // A missing key reads as "amoled", so with no saved theme position 0 writes "light"
            // while position 2 writes nothing.
            String theme = prefs == null ? null : prefs.getString("theme", "amoled");
            // When "light" is already saved, control falls through the position checks and exits
            // at the position != 2 test.
            if (!Intrinsics.areEqual(theme, "light")) {
                SharedPreferences sharedPreferences = owner.appPrefs;
                if (sharedPreferences == null) {
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor == null) {
                    return;
                }
                editor = editor.putString("theme", "light");
                if (editor == null) {
                    return;
                }
                // apply updates the in-memory values at once and writes them to disk in the
                // background.
                editor.apply();
                return;
            }
        }
        if (position == 1) {
            SharedPreferences prefs = owner.appPrefs;
            String theme = prefs == null ? null : prefs.getString("theme", "amoled");
            if (!Intrinsics.areEqual(theme, "dark")) {
                SharedPreferences sharedPreferences = owner.appPrefs;
                if (sharedPreferences == null) {
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor == null) {
                    return;
                }
                editor = editor.putString("theme", "dark");
                if (editor == null) {
                    return;
                }
                editor.apply();
                return;
            }
        }
        if (position != 2) {
            return;
        }
        SharedPreferences prefs = owner.appPrefs;
        String theme = prefs == null ? null : prefs.getString("theme", "amoled");
        if (!Intrinsics.areEqual(theme, "amoled")) {
            SharedPreferences sharedPreferences = owner.appPrefs;
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor == null) {
                return;
            }
            editor = editor.putString("theme", "amoled");
            if (editor == null) {
                return;
            }
            editor.apply();
        }
    }
}
