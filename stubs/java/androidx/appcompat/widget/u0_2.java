/*
 * Stand-in for the appcompat library's SwitchCompat (called here as u0_2), which can't be had: the
 * framework's Switch, built as layouts inflate it. The material SwitchMaterial extends it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class u0_2 extends Switch {
    public u0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
