/*
 * Stand-in for the appcompat library's ContextThemeWrapper (called here as
 * contexts.ThemedContext), which can't be had: the framework's ContextThemeWrapper, a context whose
 * theme is the base context's theme with the given theme applied over it.
 */
package contexts;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
