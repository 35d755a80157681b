/*
 * Stand-in for the R class the app-intro library's package holds (appcompat's attributes among it),
 * which can't be had. The tree reads only R.attr.alertDialogStyle, appcompat's attribute; the
 * framework's android:alertDialogStyle is the nearest working value.
 */
package com.github.appintro;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alertDialogStyle = android.R.attr.alertDialogStyle;

        private attr() {
        }
    }
}
