/*
 * Stand-in for the material library's ShapeAppearanceModel (called here as shapes.ShapeModel),
 * which can't be had: the corners of a shape, here one rounded corner size (px) for all four.
 * A component's shape comes from the styles its style names in the library's shapeAppearance and
 * shapeAppearanceOverlay attributes (their cornerSize, a dimension); those attributes are the
 * app's, so they are looked up by name, and a style without them gives square corners.
 */
package shapes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

public class ShapeModel {
    final float cornerSize;

    ShapeModel(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    // The same shape with every corner of this size
    public ShapeModel withCornerSize(float cornerSize) {
        return new ShapeModel(cornerSize);
    }

    // The library's ShapeAppearanceModel.builder(context, attrs, defStyleAttr, defStyleRes)
    static ShapeModel from(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int cornerAttr = res.getIdentifier("cornerSize", "attr", pkg);
        int appearance = styleOf(context, attrs, res.getIdentifier("shapeAppearance", "attr", pkg), defStyleAttr, defStyleRes);
        int overlay = styleOf(context, attrs, res.getIdentifier("shapeAppearanceOverlay", "attr", pkg), defStyleAttr, defStyleRes);
        float corner = cornerOf(context, appearance, cornerAttr, 0);
        return new ShapeModel(cornerOf(context, overlay, cornerAttr, corner));
    }

    private static int styleOf(Context context, AttributeSet attrs, int attr, int defStyleAttr, int defStyleRes) {
        if (attr == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr}, defStyleAttr, defStyleRes);
        int style = a.getResourceId(0, 0);
        a.recycle();
        return style;
    }

    private static float cornerOf(Context context, int style, int cornerAttr, float fallback) {
        if (style == 0 || cornerAttr == 0) {
            return fallback;
        }
        TypedArray a = context.obtainStyledAttributes(style, new int[] {cornerAttr});
        TypedValue value = a.peekValue(0);
        // Only a dimension counts here. The library also takes a fraction cornerSize as a share of
        // the shape's bounds, and it reads cornerFamily and per-corner sizes, which this stub
        // ignores.
        float corner = value != null && value.type == TypedValue.TYPE_DIMENSION ? a.getDimension(0, fallback) : fallback;
        a.recycle();
        return corner;
    }
}
