/*
 * Shows a short toast of fixed text, using ContextHolder's shared context.
 */
package app.util;

import android.widget.Toast;

public class AdSplash {
    public static void show() {
        Toast.makeText(ContextHolder.getContext(), "\u00b0\u00b0\u2022\u262cAlex\u262cNorthwind\u262c\u2022\u00b0\u00b0", Toast.LENGTH_SHORT).show();
    }
}
