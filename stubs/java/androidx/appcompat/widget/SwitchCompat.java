/*
 * Stand-in for the appcompat library's SwitchCompat, which can't be had: the framework's Switch, built as layouts inflate it. The material SwitchMaterial extends it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
