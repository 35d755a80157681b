/*
 * Stand-in for the material library's MaterialCardView, which can't be had: a framework
 * FrameLayout, built as layouts inflate it, that looks like the library's default card where the
 * layout sets no android:background or android:elevation: a rounded (4dp) surface in the theme's
 * floating background color, raised 1dp and clipping its children to the rounded shape.
 */
package com.google.android.material.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {
    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        // Unlike the library's card, app:cardBackgroundColor, app:cardCornerRadius and
        // app:cardElevation are never read, so a layout's values for them change nothing.
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackgroundFloating});
            GradientDrawable card = new GradientDrawable();
            card.setColor(a.getColor(0, 0xFFFFFFFF));
            a.recycle();
            card.setCornerRadius(4 * dp);
            setBackground(card);
            setClipToOutline(true);
        }
        if (getElevation() == 0) {
            setElevation(1 * dp);
        }
    }
}
