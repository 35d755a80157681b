/*
 * Stand-in for the material library's MaterialButton, which can't be had: the framework's
 * Button, built as layouts inflate it.
 */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    /**
     * Lacks the library's other two constructors.
     */
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
