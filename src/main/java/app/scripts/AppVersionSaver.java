/*
 * A dismiss listener that stores a version string under app_version, whichever way the dialog was
 * closed.
 */
package app.scripts;

import android.content.DialogInterface;
import android.content.SharedPreferences;

// Once the what's-new sheet closes, remembers that this version's news was shown
public final class AppVersionSaver implements DialogInterface.OnDismissListener {
    public final SharedPreferences preferences;

    public AppVersionSaver(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The value is a literal, not read from the installed package, so it stays the same until
        // this line changes.
        preferences.edit().putString("app_version", "2.6.1.0").apply();
    }
}
