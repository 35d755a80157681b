/*
 * Stand-in for the appcompat library's AppCompatImageButton, which can't be had: the
 * framework's ImageButton, built as layouts inflate it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AppCompatImageButton extends ImageButton {
    public AppCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
