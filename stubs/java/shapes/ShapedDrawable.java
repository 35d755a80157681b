/*
 * Stand-in for the material library's MaterialShapeDrawable (called here as
 * shapes.ShapedDrawable), which can't be had: a drawable that fills its bounds with a rounded
 * rectangle of its shape model's corner size in its fill color, as seen at its elevation through
 * its elevation overlay, and gives the same rounded outline for shadows and clipping.
 */
package shapes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import elevation.ElevationOverlay;

public class ShapedDrawable extends Drawable {
    public final State state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public ShapedDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        state = new State(ShapeModel.from(context, attrs, defStyleAttr, defStyleRes));
    }

    // The library's MaterialShapeDrawableState
    public static final class State {
        public ShapeModel shapeModel;
        public ElevationOverlay elevationOverlay;
        ColorStateList fillColor;
        float elevation;

        State(ShapeModel shapeModel) {
            this.shapeModel = shapeModel;
        }
    }

    public void setFillColor(ColorStateList fillColor) {
        state.fillColor = fillColor;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        state.elevation = elevation;
        updateElevation();
    }

    // The library's updateZ: the overlay depends on the elevation
    public void updateElevation() {
        invalidateSelf();
    }

    private float corner() {
        Rect bounds = getBounds();
        return Math.min(state.shapeModel.cornerSize, Math.min(bounds.width(), bounds.height()) / 2f);
    }

    /**
     * This stub draws only the fill. The library's drawable also draws a stroke, applies a tint
     * and, where needed, a compat shadow.
     */
    @Override
    public void draw(Canvas canvas) {
        int color = state.fillColor == null ? Color.TRANSPARENT
                : state.fillColor.getColorForState(getState(), state.fillColor.getDefaultColor());
        // The overlay here gets state.elevation only. The library passes the drawable's z, its
        // elevation plus translation z, together with the parent's absolute elevation.
        if (state.elevationOverlay != null) {
            color = state.elevationOverlay.compositeOverlayIfNeeded(color, state.elevation);
        }
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        float corner = corner();
        canvas.drawRoundRect(new RectF(getBounds()), corner, corner, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), corner());
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
