/*
 * Stand-in for the material library's MaterialThemeOverlay (called here as themes.ThemeOverlay),
 * which can't be had: wrap gives back the context with the theme overlay that the component's
 * style names in the library's materialThemeOverlay attribute applied over its theme, or the context
 * itself when there is none. The attribute is the app's, so it is looked up by name.
 */
package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

public final class ThemeOverlay {
    private ThemeOverlay() {
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int attr = context.getResources().getIdentifier("materialThemeOverlay", "attr", context.getPackageName());
        if (attr == 0) {
            return context;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr}, defStyleAttr, defStyleRes);
        int overlay = a.getResourceId(0, 0);
        a.recycle();
        // The library also returns the context unchanged when it already wraps this overlay, and
        // it applies the view's android:theme over the new wrapper.
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }
}
