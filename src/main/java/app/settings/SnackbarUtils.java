/*
 * Shows a Snackbar on the given view, using the fragment's string resource formatted with args.
 */
package app.settings;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarUtils {
    public static void showSnackbar(MiscTweaksFragment miscTweaksFragment, int resId, Object[] args, View view, int duration) {
        Snackbar.make(view, miscTweaksFragment.getString(resId, args), duration).show();
    }
}
