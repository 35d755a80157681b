/*
 * Stand-in for the material library's MaterialToolbar, which can't be had: the framework's
 * Toolbar, built as layouts inflate it (its android: attributes apply).
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    /**
     * Lacks the library's other two constructors.
     */
    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
