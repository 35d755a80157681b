/*
 * Switches the context's resources to English when force_english is set; otherwise it leaves the
 * configuration untouched.
 */
package app.scripts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleHelper {
    //Shows the app in English when the user forces it in the settings
    public static void applySavedLanguage(Context context, SharedPreferences preferences) {
        if (preferences.getBoolean("force_english", false)) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            // Changes the resources' own configuration object in place; updateConfiguration then
            // applies it together with the current display metrics.
            configuration.setLocale(Locale.ENGLISH);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
