/*
 * Stand-in for the material library's NavigationView, which can't be had: a framework FrameLayout,
 * built as layouts inflate it, that inflates the menu named by the layout's app:menu attribute into
 * a framework Menu and shows its visible items as a scrolling list of rows (icon and title). A
 * click on an enabled row reports the item to the OnNavigationItemSelectedListener; when that
 * returns true and the item is checkable, the item becomes checked. Rows follow the items' checked,
 * enabled, visible and title states (also when set through getMenu()) before each draw, the
 * checked one highlighted in the theme's accent color (the app's themes set their primary color
 * to the sheet's own background).
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Menu menu;
    private final List<TextView> rows = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A framework Menu, as a PopupMenu makes one, filled from the layout's app:menu
        menu = new PopupMenu(context, this).getMenu();
        // Only app:menu is read; app:headerLayout, app:itemIconTint, app:itemTextColor and the
        // other attributes the library's view takes have no effect here.
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        TypedArray a = context.obtainStyledAttributes(new int[] {
                android.R.attr.colorAccent, android.R.attr.textColorPrimary,
                android.R.attr.selectableItemBackground, android.R.attr.colorBackground});
        int accent = a.getColor(0, 0xFF03DAC5);
        int text = a.getColor(1, 0xDE000000);
        int ripple = a.getResourceId(2, 0);
        if (getBackground() == null) {
            setBackgroundColor(a.getColor(3, 0xFFFFFFFF));
        }
        a.recycle();

        float dp = getResources().getDisplayMetrics().density;
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
        scroll.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int[][] states = {{android.R.attr.state_activated}, {}};
        ColorStateList colors = new ColorStateList(states, new int[] {accent, text});
        // Rows exist only for the menu's top-level items as they stand now: a submenu gets one row
        // with no rows for its items, groups get no dividers, and items added later get no row,
        // where the library's view lists submenu items under a header and rebuilds its list when
        // the menu changes.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * dp));
            row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(colors);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding((int) (32 * dp));
            row.setCompoundDrawableTintList(colors);
            StateListDrawable background = new StateListDrawable();
            background.addState(states[0], new ColorDrawable(accent & 0x00FFFFFF | 0x1F000000));
            row.setBackground(background);
            if (ripple != 0) {
                row.setForeground(context.getDrawable(ripple));
            }
            row.setOnClickListener(v -> {
                boolean handled = listener != null && listener.onNavigationItemSelected(item);
                if (handled && item.isCheckable()) {
                    item.setChecked(true);
                }
                update();
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.add(row);
        }
        update();
        getViewTreeObserver().addOnPreDrawListener(() -> {
            update();
            return true;
        });
    }

    // Brings each row in line with its item
    private void update() {
        for (int i = 0; i < rows.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = rows.get(i);
            if (!TextUtils.equals(item.getTitle(), row.getText())) {
                row.setText(item.getTitle());
            }
            int visibility = item.isVisible() ? VISIBLE : GONE;
            if (row.getVisibility() != visibility) {
                row.setVisibility(visibility);
            }
            if (row.isEnabled() != item.isEnabled()) {
                row.setEnabled(item.isEnabled());
            }
            if (row.isActivated() != item.isChecked()) {
                row.setActivated(item.isChecked());
            }
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
