/*
 * Stand-in for the appcompat library's PopupMenu, which can't be had, under the member names the
 * code calls; it hands on to the framework's android.widget.PopupMenu. b = the menu, e = the item
 * click listener, d.f() = show (false, showing nothing, when there is no anchor).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public final Menu b;
    public final MenuPopupHelper d;
    public OnMenuItemClickListener e;

    public PopupMenu(Context context, View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        b = popup.getMenu();
        d = new MenuPopupHelper(popup, anchor);
        popup.setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public static final class MenuPopupHelper {
        private final android.widget.PopupMenu popup;
        private final View anchor;

        MenuPopupHelper(android.widget.PopupMenu popup, View anchor) {
            this.popup = popup;
            this.anchor = anchor;
        }

        // Shows the popup at its anchor
        public boolean f() {
            if (anchor == null) {
                return false;
            }
            popup.show();
            return true;
        }
    }
}
