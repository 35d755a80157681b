/*
 * Builds AppCompat alert dialogs whose window background is a surface-colored shape drawable
 * surrounded by transparent insets. The two static helpers run first, inside the super call, to
 * layer the dialog style and an optional theme overlay onto the caller's context. The constructor
 * then reads inset sizes and the corner radius from that themed context and prepares the drawable.
 * create() lets the base builder make the dialog, matches the drawable's elevation to the decor
 * view, wraps it in an InsetDrawable and installs OutsideTouchListener so taps in the inset margin
 * still act as outside touches. The button setters write straight into the shared P parameters.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brarenor.lspeedv2.jupryao.R;

import java.util.WeakHashMap;

import attributes.AttributeResolver;

import contexts.ThemedContext;

import elevation.ElevationOverlay;

import enforcement.ThemeEnforcer;

import shapes.ShapeModel;
import shapes.ShapedDrawable;

import styleables.Styleables;

import themes.ThemeOverlay;

import viewcompat.ViewAnimator;
import viewcompat.ViewSupport;

/**
 * An alert dialog builder that gives the dialog window an inset, surface-colored shape background.
 *
 * <p>An alert dialog window can contain up to three buttons, a title, a message, and a list of
 * selectable items.
 */
public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Insets in absolute left/top/right/bottom order, already swapped for right-to-left layouts;
     * create() uses them for the InsetDrawable and hands them to OutsideTouchListener.
     */
    public final Rect backgroundInsets;
    /**
     * Set by the constructor and wrapped in create(); if it is replaced by something other than a
     * ShapedDrawable, create() skips the elevation step but still insets it.
     */
    public Drawable background;

    /**
     * The overlay id is resolved twice from the original context, once here for super and once
     * inside the context helper, so both see the same value.
     */
    public MaterialAlertDialogBuilder(@NonNull Context context) {
        super(createMaterialAlertDialogThemedContext(context), resolveMaterialAlertDialogThemeOverlay(context));

        // P.mContext is the themed context that super received, so attribute reads below pick up
        // the style and the overlay.
        Context themedContext = P.mContext;

        Resources.Theme theme = themedContext.getTheme();

        // Read the background insets.
        int[] attrs = Styleables.MATERIAL_ALERT_DIALOG;

        // The same default style attribute and fallback style resource are passed to the theme
        // checks, the styled-attribute read and the shape drawable, so all three resolve against
        // one style.
        int defaultStyle = com.github.appintro.R.attr.alertDialogStyle;
        int defStyleRes = R.style.MaterialAlertDialog_MaterialComponents;

        // Both checks run before any attribute is read, so an unsuitable theme is reported here
        // rather than through wrong values.
        ThemeEnforcer.checkTheme(themedContext, null, defaultStyle, defStyleRes);

        ThemeEnforcer.checkAttributes(themedContext, null, attrs, defaultStyle, defStyleRes, new int[0]);

        // With a null AttributeSet, values come only from the theme's style attribute or the
        // fallback style resource.
        TypedArray styledAttributes =
                themedContext.obtainStyledAttributes(
                        null, attrs, defaultStyle, defStyleRes);
        int start;
        int top;
        int end;
        int bottom;
        // Index 2 of the attrs array; when the style does not set it, the start-inset dimension
        // resource supplies the default. The other three reads follow the same pattern with
        // indices 3, 1 and 0.
        start =
                styledAttributes.getDimensionPixelSize(
                        2,
                        themedContext
                                .getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        top =
                styledAttributes.getDimensionPixelSize(
                        3,
                        themedContext
                                .getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        end =
                styledAttributes.getDimensionPixelSize(
                        1,
                        themedContext
                                .getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        bottom =
                styledAttributes.getDimensionPixelSize(
                        0,
                        themedContext
                                .getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Must come after all four reads; a recycled TypedArray may not be read again.
        styledAttributes.recycle();

        // In right-to-left layouts start is on the right, so start=24 and end=16 give left=16 and
        // right=24.
        if (themedContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            backgroundInsets = new Rect(end, top, start, bottom);
        } else {
            backgroundInsets = new Rect(start, top, end, bottom);
        }


        int surfaceColor = AttributeResolver.resolveColor(themedContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        // The elevation overlay is attached before updateElevation is called, and the fill is then
        // set to the resolved surface color.
        ShapedDrawable materialShapeDrawable = new ShapedDrawable(themedContext, null, defaultStyle, defStyleRes);
        materialShapeDrawable.state.elevationOverlay = new ElevationOverlay(themedContext);
        materialShapeDrawable.updateElevation();
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));

        // dialogCornerRadius is a platform attribute only from API 28; on older versions the
        // corners come from the style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            DisplayMetrics displayMetrics = P.mContext.getResources().getDisplayMetrics();
            float dialogCornerSize = typedValue.getDimension(displayMetrics);

            // The type check matters because getDimension converts the raw data whatever its type;
            // a value of 8dp at density 2.75 becomes 22px and is used, while a missing or negative
            // value leaves the style's corners unchanged.
            if (typedValue.type == TypedValue.TYPE_DIMENSION && dialogCornerSize >= 0) {
                ShapeModel shapeAppearanceModel = materialShapeDrawable.state.shapeModel.withCornerSize(dialogCornerSize);

                // Replaces the shape model held in the drawable's state, so invalidateSelf is
                // needed to redraw with the new corners.
                materialShapeDrawable.state.shapeModel = shapeAppearanceModel;
                materialShapeDrawable.invalidateSelf();
            }
        }

        background = materialShapeDrawable;
    }

    /**
     * Wraps the context with the dialog style first, then layers a ThemedContext on top only when
     * an overlay id was found; an id of 0 means the attribute is absent and no extra layer is
     * added.
     */
    private static Context createMaterialAlertDialogThemedContext(@NonNull Context context) {
        int themeOverlayId = resolveMaterialAlertDialogThemeOverlay(context);

        Context materialAlertDialogThemedContext =
                ThemeOverlay.wrap(
                        context,
                        null,
                        com.github.appintro.R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);

        if (themeOverlayId != 0) {
            materialAlertDialogThemedContext =
                    new ThemedContext(materialAlertDialogThemedContext, themeOverlayId);
        }

        return materialAlertDialogThemedContext;
    }


    /**
     * A null result means the theme does not define the attribute, which maps to 0; otherwise data
     * holds the overlay's resource id.
     */
    private static int resolveMaterialAlertDialogThemeOverlay(@NonNull Context context) {
        TypedValue materialAlertDialogTheme = AttributeResolver.resolve(context, R.attr.materialAlertDialogTheme);

        return materialAlertDialogTheme == null ? 0 : materialAlertDialogTheme.data;
    }

    /**
     * Creates an AlertDialog with the arguments supplied to this builder and sets its inset
     * background and outside touch handling.
     */
    @Override
    public AlertDialog create() {

        // Background is added after the dialog is created.
        AlertDialog dialog = super.create();

        // The window and decor view exist once super.create() has returned, which is why the
        // background is applied here rather than in the constructor.
        Window window = dialog.getWindow();

        View dialogView = window.getDecorView();

        // Give the background the elevation of the window decor view.
        if (background instanceof ShapedDrawable) {
            ShapedDrawable materialShapeDrawable = (ShapedDrawable) background;
            WeakHashMap<View, ViewAnimator> map = ViewSupport.animators;
            // Copies the decor view's elevation so the drawable's elevation handling matches the
            // window.
            materialShapeDrawable.setElevation(dialogView.getElevation());
        }

        // The inset margins stay transparent yet still belong to the window, so touches there
        // reach the decor view instead of counting as outside the dialog.
        window.setBackgroundDrawable(new InsetDrawable(background, backgroundInsets.left, backgroundInsets.top, backgroundInsets.right, backgroundInsets.bottom));

        // Handles touch events outside of the dialog bounds by simulating an outside touch
        // event, so that touching outside can still dismiss the dialog.
        dialogView.setOnTouchListener(new OutsideTouchListener(dialog, backgroundInsets));

        return dialog;
    }

    /**
     * setNegativeButton and e both store into P.mNegativeButtonText/P.mNegativeButtonListener; setPositiveButton and f both store into
     * P.mPositiveButtonText/P.mPositiveButtonListener.
     */
    @Override
    @NonNull
    public AlertDialog.Builder setNegativeButton(
            @Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        // Writes the same fields as e(), so whichever of the two is called last decides the
        // negative button.
        P.mNegativeButtonText = text;
        P.mNegativeButtonListener = listener;

        return this;
    }

    /**
     * Writes the same fields as f(); the last of the two calls wins.
     */
    @Override
    @NonNull
    public AlertDialog.Builder setPositiveButton(
            @Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        P.mPositiveButtonText = text;
        P.mPositiveButtonListener = listener;

        return this;
    }

    /**
     * Same effect as setNegativeButton, but returns this builder's own type so chained calls keep
     * MaterialAlertDialogBuilder methods.
     */
    @NonNull
    public MaterialAlertDialogBuilder e(
            @Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        P.mNegativeButtonText = text;
        P.mNegativeButtonListener = listener;

        return this;
    }

    /**
     * Same effect as setPositiveButton, returning this builder's own type for chaining.
     */
    @NonNull
    public MaterialAlertDialogBuilder f(
            @Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        P.mPositiveButtonText = text;
        P.mPositiveButtonListener = listener;

        return this;
    }

}
