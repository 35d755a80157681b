/*
 * Stand-in for the material library's MaterialCheckBox, which can't be had: the framework's
 * CheckBox, built as layouts inflate it.
 */
package com.google.android.material.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MaterialCheckBox extends CheckBox {
    public MaterialCheckBox(Context context, AttributeSet attrs) {
        // Lacks the library's other two constructors.
        super(context, attrs);
    }
}
