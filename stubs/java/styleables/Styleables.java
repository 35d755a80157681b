/*
 * Stand-in for the material library's R.styleable.MaterialAlertDialog (called here as
 * styleables.Styleables.MATERIAL_ALERT_DIALOG), which can't be had: the dialog background's insets,
 * read at index 0 bottom, 1 end, 2 start and 3 top. The library's backgroundInset* attributes are
 * not the framework's and a stand-in can't name the app's, so these are the framework's
 * InsetDrawable insets (android:insetBottom, insetRight, insetLeft, insetTop), the nearest working
 * attributes; a dialog style may set them, and unset ones fall back to the caller's defaults.
 */
package styleables;

public final class Styleables {
    public static final int[] MATERIAL_ALERT_DIALOG = {
        android.R.attr.insetBottom, android.R.attr.insetRight, android.R.attr.insetLeft, android.R.attr.insetTop,
    };

    private Styleables() {
    }
}
