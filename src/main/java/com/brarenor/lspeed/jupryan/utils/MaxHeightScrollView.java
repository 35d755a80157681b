/*
 * A NestedScrollView whose measured height never exceeds a maximum read from a styled attribute.
 */
package com.brarenor.lspeed.jupryan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import res.Styleables;

public final class MaxHeightScrollView extends NestedScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode() && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, Styleables.MAX_HEIGHT_SCROLL_VIEW);
            // If the attribute is missing, the default is 200 px. In edit mode, or with no
            // attributes, maxHeight stays 0.
            this.maxHeight = array.getDimensionPixelSize(0, 200);
            array.recycle();
        }
    }

    /**
     * The parent's height spec is ignored. For example, with maxHeight 400 and content 1000 px
     * tall, the view measures at most 400 px and scrolls the rest.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at the configured maximum (AT_MOST)
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST));
    }
}
