/*
 * Stand-in for the constraintlayout library's ConstraintLayout, which can't be had: a plain
 * FrameLayout, built as layouts inflate it. It does not solve app:layout_constraint* attributes;
 * children are placed by FrameLayout's rules (layout_gravity, margins).
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
