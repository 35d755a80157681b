/* Stand-in for the core library's ContextCompat, which can't be had. */
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    // The colour resource resolved against the context's theme
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
