/*
 * Stand-in for the core library's NestedScrollView, which can't be had: the framework's
 * ScrollView, built as layouts inflate it (MaxHeightScrollView extends it and overrides onMeasure).
 */
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
