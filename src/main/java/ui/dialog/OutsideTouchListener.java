/*
 * Turns touches on the dialog's decor view that land outside the content area, including the
 * transparent inset margin, into outside touches for the dialog. Bounds are recomputed on every
 * touch from the content view's current position and size, shifted by the stored left and top
 * insets.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Scaled window touch slop, read once from the dialog's context; used only to place the
     * synthetic event before API 28.
     */
    public final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;

        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
        View dialogView = view.findViewById(android.R.id.content);

        // With the content at 0,0, insets left=24 and top=80, and a 300x400 content view, the
        // bounds become 24..324 horizontally and 80..480 vertically.
        int left = dialogView.getLeft() + this.left;
        int right = left + dialogView.getWidth();
        int top = dialogView.getTop() + this.top;
        int bottom = top + dialogView.getHeight();

        RectF bounds = new RectF(left, top, right, bottom);

        if (!bounds.contains(motionEvent.getX(), motionEvent.getY())) {
            MotionEvent copiedEvent = MotionEvent.obtain(motionEvent);
            // Only the lifting of a finger becomes ACTION_OUTSIDE; down and move events keep their
            // own action.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                copiedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Before API 28, send an ACTION_DOWN just outside the window instead.
                copiedEvent.setAction(MotionEvent.ACTION_DOWN);
                // One pixel beyond the slop to the top-left of the window origin, so the dialog's
                // out-of-bounds check treats the event as outside.
                copiedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();

            // The dialog's own touch handling decides whether the event is consumed, for example
            // by cancelling when cancel-on-touch-outside is enabled.
            return dialog.onTouchEvent(copiedEvent);
        }
        // Touches inside the dialog bounds are not consumed.
        return false;
    }

}
