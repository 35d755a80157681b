/*
 * Stand-in for the material library's MaterialAttributes and MaterialColors theme lookups (called
 * here as attributes.AttributeResolver), which can't be had: they resolve an attribute in the
 * context's theme.
 */
package attributes;

import android.content.Context;
import android.util.TypedValue;

public final class AttributeResolver {
    private AttributeResolver() {
    }

    // The attribute's value in the theme, or null when the theme doesn't set it
    public static TypedValue resolve(Context context, int attributeResId) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attributeResId, value, true) ? value : null;
    }

    // The theme's color for the attribute; throws when the theme doesn't set it
    public static int resolveColor(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue value = resolve(context, attributeResId);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either"
                            + " set the attribute in your theme or update your theme to inherit from"
                            + " Theme.MaterialComponents (or a descendant).",
                    errorMessageComponent, context.getResources().getResourceName(attributeResId)));
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
