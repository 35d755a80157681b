/*
 * Stand-in for the material library's ElevationOverlay, which can't be had: in themes that turn it
 * on, it lays the theme's overlay color over a surface-colored background, more strongly the higher
 * the elevation. The library's attributes (elevationOverlayEnabled, elevationOverlayColor,
 * colorSurface) are the app's, so they are looked up by name; a theme without them gets no overlay.
 */
package elevation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

public class ElevationOverlay {
    private final boolean enabled;
    private final int overlayColor;
    private final int surfaceColor;
    private final float density;

    public ElevationOverlay(Context context) {
        TypedValue enabledValue = resolve(context, "elevationOverlayEnabled");
        enabled = enabledValue != null && enabledValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledValue.data != 0;
        overlayColor = color(context, resolve(context, "elevationOverlayColor"));
        surfaceColor = color(context, resolve(context, "colorSurface"));
        density = context.getResources().getDisplayMetrics().density;
    }

    private static TypedValue resolve(Context context, String name) {
        Resources res = context.getResources();
        int attr = res.getIdentifier(name, "attr", context.getPackageName());
        TypedValue value = new TypedValue();
        return attr != 0 && context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    private static int color(Context context, TypedValue value) {
        if (value == null) {
            return Color.TRANSPARENT;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    // The background color as seen at this elevation (px)
    public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
        // The overlay is mixed straight into the red, green and blue channels and the background's
        // alpha is kept as it is. The library composites as ColorUtils.compositeColors does, with
        // the overlay alpha first rounded to a whole number, and that raises the alpha of a
        // translucent background.
        if (!enabled || (backgroundColor | 0xFF000000) != surfaceColor || elevation <= 0 || density <= 0) {
            return backgroundColor;
        }
        float fraction = Math.min((4.5f * (float) Math.log1p(elevation / density) + 2f) / 100, 1);
        float overlayAlpha = Color.alpha(overlayColor) / 255f * fraction;
        int red = Math.round(Color.red(overlayColor) * overlayAlpha + Color.red(backgroundColor) * (1 - overlayAlpha));
        int green = Math.round(Color.green(overlayColor) * overlayAlpha + Color.green(backgroundColor) * (1 - overlayAlpha));
        int blue = Math.round(Color.blue(overlayColor) * overlayAlpha + Color.blue(backgroundColor) * (1 - overlayAlpha));
        return Color.argb(Color.alpha(backgroundColor), red, green, blue);
    }
}
