/*
 * Stand-in for the material library's BottomSheetBehavior, which can't be had. There is no
 * CoordinatorLayout to declare it on, so from(view) attaches one to the view on
 * first use and returns it after. The sheet keeps its state and moves its view within its parent
 * (translationY, animated when laid out): expanded shows all of it at the bottom, hidden puts it
 * below the parent. The layout's app:behavior_* attributes can't be read here, so the sheet is
 * hideable with a peek height of 0 (collapsed shows none of it), and it is not dragged by touch.
 * Callbacks hear every state change and slide, as in the library.
 */
package com.google.android.material.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int STATE_EXPANDED = 3;
    private static final int STATE_COLLAPSED = 4;
    private static final int STATE_HIDDEN = 5;
    private static final WeakHashMap<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    // Whether the user may drag the sheet
    public boolean draggable = true;
    // The state
    public int state = STATE_COLLAPSED;
    // The callbacks
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    private final WeakReference<V> viewRef;
    private ValueAnimator settling;

    private BottomSheetBehavior(V view) {
        viewRef = new WeakReference<>(view);
        // Like the library's onLayoutChild: the view sits where its state puts it after each layout
        // of it or its parent
        View.OnLayoutChangeListener place = (v, l, t, r, b, ol, ot, or, ob) -> {
            V sheet = viewRef.get();
            if (sheet != null && settling == null && state >= STATE_EXPANDED && sheet.getParent() != null) {
                // Moves the sheet by translationY over its laid-out top, where the library offsets
                // the view's top itself, so getTop() here keeps the laid-out position while getY()
                // shows where the sheet is.
                sheet.setTranslationY(topFor(sheet, state) - sheet.getTop());
            }
        };
        view.addOnLayoutChangeListener(place);
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).addOnLayoutChangeListener(place);
        }
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            BEHAVIORS.put(view, behavior);
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        V view = viewRef.get();
        if (view == null || !view.isLaidOut()) {
            // Not laid out yet: the first layout puts the view in place
            this.state = state;
            return;
        }
        View parent = (View) view.getParent();
        if (parent != null && parent.isLayoutRequested() && view.isAttachedToWindow()) {
            view.post(() -> settle(view, state));
        } else {
            settle(view, state);
        }
    }

    private void settle(V view, int state) {
        if (settling != null) {
            ValueAnimator old = settling;
            settling = null;
            old.cancel();
        }
        float target = topFor(view, state) - view.getTop();
        if (view.getTranslationY() == target) {
            setStateInternal(state);
            return;
        }
        setStateInternal(STATE_SETTLING);
        ValueAnimator animator = ValueAnimator.ofFloat(view.getTranslationY(), target);
        // A fixed 250 ms animation, where the library settles through a ViewDragHelper whose
        // duration depends on the distance.
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            view.setTranslationY((float) a.getAnimatedValue());
            dispatchOnSlide(view);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (settling == animation) {
                    settling = null;
                    setStateInternal(state);
                }
            }
        });
        settling = animator;
        animator.start();
    }

    // The top of the sheet in its parent for a resting state
    private static int topFor(View view, int state) {
        int parentHeight = ((View) view.getParent()).getHeight();
        int expanded = Math.max(0, parentHeight - view.getHeight());
        if (state == STATE_EXPANDED) {
            return expanded;
        }
        // Any state other than expanded or collapsed, including the library's STATE_HALF_EXPANDED
        // (6), puts the sheet below the parent as if hidden, unlike the library, which never
        // treats that state as hidden.
        return state == STATE_COLLAPSED ? Math.max(parentHeight, expanded) : parentHeight;
    }

    private void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        V view = viewRef.get();
        if (view == null) {
            return;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onStateChanged(view, state);
        }
    }

    private void dispatchOnSlide(V view) {
        int parentHeight = ((View) view.getParent()).getHeight();
        int top = (int) (view.getTop() + view.getTranslationY());
        int collapsed = topFor(view, STATE_COLLAPSED);
        int expanded = topFor(view, STATE_EXPANDED);
        float slideOffset = top > collapsed || collapsed == expanded
                ? (float) (collapsed - top) / (parentHeight - collapsed)
                : (float) (collapsed - top) / (collapsed - expanded);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onSlide(view, slideOffset);
        }
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
