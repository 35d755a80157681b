/*
 * Sizes and positions a single ad view: onMeasure takes its size from the first child, or from the
 * configured ad size when that child is missing or GONE, and onLayout centers the same child
 * inside the bounds. Both passes read only child 0, so measure and layout agree on which view is
 * placed.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import logging.AdLogger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class AdView extends ViewGroup {

    public void setAdListener(@RecentlyNonNull AdListener listener) {
        throw null;
    }

    @RecentlyNonNull
    public AdListener getAdListener() {
        throw null;
    }

    public void setAdSize(@RecentlyNonNull AdSize adSize) {
        throw null;
    }

    @RecentlyNullable
    public AdSize getAdSize() {
        throw null;
    }

    public void setAdUnitId(@RecentlyNonNull String adUnitId) {
        throw null;
    }

    @RecentlyNonNull
    public String getAdUnitId() {
        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeight;
        // Only index 0 takes part in measuring and layout; any further children are never measured
        // or positioned by this class.
        View child = this.getChildAt(0);
        int childWidth = 0;
        // A gone child takes no space, so the size comes from the ad size instead.
        if(child != null && child.getVisibility() != View.GONE) {
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
        }
        else {
            AdSize adSize;
            // A NullPointerException thrown by getAdSize is logged and handled as if no ad size
            // were set.
            try {
                adSize = this.getAdSize();
            }catch(NullPointerException e) {
                AdLogger.log("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if(adSize != null) {
                Context context = this.getContext();
                childWidth = adSize.getWidthInPixels(context);
                childHeight = adSize.getHeightInPixels(context);
            }
            else {
                // With no visible child and no ad size, both dimensions start at 0, and only the
                // suggested minimums below can raise them.
                childHeight = 0;
            }
        }

        // The suggested minimums are a floor, then resolveSize applies the parent's spec: EXACTLY
        // uses the spec size, and AT_MOST caps it, e.g. a 320 px wide child under AT_MOST 300
        // measures 300.
        childWidth = Math.max(childWidth, this.getSuggestedMinimumWidth());
        childHeight = Math.max(childHeight, this.getSuggestedMinimumHeight());
        this.setMeasuredDimension(View.resolveSize(childWidth, widthMeasureSpec), View.resolveSize(childHeight, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = this.getChildAt(0);
        if(child != null && child.getVisibility() != View.GONE) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Integer division centers the child, e.g. a 400x100 box with a 320x50 child gives
            // left 40 and top 25; a child wider than the box gets a negative offset and overflows
            // on both sides.
            int childLeft = ((right - left) - childWidth) / 2;
            int childTop = ((bottom - top) - childHeight) / 2;
            child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
        }
    }

    protected AdView() {
        super(null);
    }

}
