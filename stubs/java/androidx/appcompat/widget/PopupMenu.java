/*
 * Stand-in for the appcompat library's PopupMenu, which can't be had, with the members the code
 * reaches; it hands on to the framework's android.widget.PopupMenu. mPopup.tryShow() shows it (false,
 * showing nothing, when there is no anchor).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public final Menu mMenu;
    public final MenuPopupHelper mPopup;
    public OnMenuItemClickListener mMenuItemClickListener;

    public PopupMenu(Context context, View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        mMenu = popup.getMenu();
        mPopup = new MenuPopupHelper(popup, anchor);
        popup.setOnMenuItemClickListener(item -> mMenuItemClickListener != null
                && mMenuItemClickListener.onMenuItemClick(item));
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
        public boolean tryShow() {
            if (anchor == null) {
                return false;
            }
            popup.show();
            return true;
        }
    }
}
