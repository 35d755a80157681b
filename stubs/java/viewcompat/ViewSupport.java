/*
 * Stand-in for the androidx core library's ViewCompat (called here as viewcompat.ViewSupport),
 * which can't be had. The tree only reads its map of views to their animators, which stays null
 * until a view is animated through ViewCompat, and nothing here does that.
 */
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap<View, ViewAnimator> animators;

    private ViewSupport() {
    }
}
