/*
 * Stand-in for the appcompat library's AppCompatCheckBox, which can't be had: the
 * framework's CheckBox, built as layouts inflate it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AppCompatCheckBox extends CheckBox {
    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
