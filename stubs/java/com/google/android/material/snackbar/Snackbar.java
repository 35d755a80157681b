/*
 * Stand-in for the material library's Snackbar, which can't be had: a bar of framework views (a
 * message and an optional action button) added at the bottom of the nearest suitable parent of the
 * given view (the activity's content frame, else the outermost FrameLayout above the view). One
 * snackbar shows at a time; a new one replaces the one showing. It goes away after its duration
 * (SHORT 1500 ms, LONG 2750 ms, a positive value in ms, INDEFINITE never) or when its action runs.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The snackbar showing now, touched on the main thread only
    private static Snackbar current;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final Button actionView;
    private final int duration;
    private final Runnable timeout = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        float dp = context.getResources().getDisplayMetrics().density;

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF323232);
        background.setCornerRadius(4 * dp);
        view.setBackground(background);
        view.setElevation(6 * dp);
        view.setClickable(true);

        TextView messageView = new TextView(context);
        messageView.setText(text);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setMaxLines(2);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setPadding((int) (16 * dp), (int) (14 * dp), (int) (16 * dp), (int) (14 * dp));
        view.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        actionView = new Button(context, null, android.R.attr.borderlessButtonStyle);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        actionView.setTextColor(a.getColor(0, 0xFF80CBC4));
        a.recycle();
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    /**
     * Stops at the content frame or a FrameLayout only; unlike the library, it never picks a
     * CoordinatorLayout first, so the bar can't be swiped away.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent next = view.getParent();
            view = next instanceof View ? (View) next : null;
        }
        return fallback;
    }

    // Shows the action button; a click runs the listener and dismisses the snackbar
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text) || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(v -> {
                listener.onClick(v);
                dismiss();
            });
        }
        return this;
    }

    /**
     * The bar is added and removed at once, with none of the library's slide or fade animation,
     * and a replaced snackbar goes at once instead of first animating out; there is no
     * addCallback, so nothing hears when it shows or goes.
     */
    public void show() {
        MAIN.post(() -> {
            if (current != null && current != this) {
                current.hide();
            }
            current = this;
            if (view.getParent() == null) {
                float dp = parent.getResources().getDisplayMetrics().density;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.setMargins((int) (8 * dp), 0, (int) (8 * dp), (int) (8 * dp));
                parent.addView(view, params);
            }
            MAIN.removeCallbacks(timeout);
            if (duration != LENGTH_INDEFINITE) {
                MAIN.postDelayed(timeout, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
            }
        });
    }

    public void dismiss() {
        MAIN.post(this::hide);
    }

    private void hide() {
        MAIN.removeCallbacks(timeout);
        parent.removeView(view);
        if (current == this) {
            current = null;
        }
    }
}
