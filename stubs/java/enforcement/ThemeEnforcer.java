/*
 * Stand-in for the material library's ThemeEnforcement (called here as
 * enforcement.ThemeEnforcer), which can't be had: it throws when a component's theme lacks what
 * the component needs. The app theme must be an AppCompat-like one (it must set a colorPrimary: the
 * framework's android:colorPrimary here, the app having no appcompat attributes). A component
 * style that sets the library's enforceMaterialTheme also needs a material theme (isMaterialTheme,
 * or a colorPrimaryVariant), and one that sets enforceTextAppearance an android:textAppearance.
 * Those attributes are the app's, so they are looked up by name; unknown ones count as unset.
 */
package enforcement;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class ThemeEnforcer {
    private ThemeEnforcer() {
    }

    private static int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private static boolean styleFlag(Context context, AttributeSet set, String name, int defStyleAttr, int defStyleRes) {
        int attr = attr(context, name);
        if (attr == 0) {
            return false;
        }
        TypedArray a = context.obtainStyledAttributes(set, new int[] {attr}, defStyleAttr, defStyleRes);
        boolean flag = a.getBoolean(0, false);
        a.recycle();
        return flag;
    }

    private static boolean themeHas(Context context, int attr) {
        return attr != 0 && context.getTheme().resolveAttribute(attr, new TypedValue(), true);
    }

    // The library's checkCompatibleTheme
    public static void checkTheme(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        if (styleFlag(context, set, "enforceMaterialTheme", defStyleAttr, defStyleRes)) {
            TypedValue isMaterialTheme = new TypedValue();
            int isMaterialAttr = attr(context, "isMaterialTheme");
            boolean resolved = isMaterialAttr != 0
                    && context.getTheme().resolveAttribute(isMaterialAttr, isMaterialTheme, true);
            if ((!resolved || (isMaterialTheme.type == TypedValue.TYPE_INT_BOOLEAN && isMaterialTheme.data == 0))
                    && !themeHas(context, attr(context, "colorPrimaryVariant"))) {
                throw new IllegalArgumentException("The style on this component requires your app theme to be"
                        + " Theme.MaterialComponents (or a descendant).");
            }
        }
        if (!themeHas(context, android.R.attr.colorPrimary)) {
            throw new IllegalArgumentException("The style on this component requires your app theme to be"
                    + " Theme.AppCompat (or a descendant).");
        }
    }

    // The library's checkTextAppearance
    public static void checkAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
            int defStyleRes, int[] textAppearanceResIndices) {
        if (!styleFlag(context, set, "enforceTextAppearance", defStyleAttr, defStyleRes)) {
            return;
        }
        // With no text appearance indices given (the tree gives none), the style must set android:textAppearance
        TypedArray a = context.obtainStyledAttributes(set, new int[] {android.R.attr.textAppearance},
                defStyleAttr, defStyleRes);
        boolean valid = a.getResourceId(0, -1) != -1;
        a.recycle();
        if (!valid) {
            throw new IllegalArgumentException("This component requires that you specify a valid TextAppearance"
                    + " attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
        }
    }
}
