/*
 * Stand-in for the material library's SwitchMaterial, which can't be had: the appcompat
 * SwitchCompat stand-in (androidx.appcompat.widget.SwitchCompat, a framework Switch) it extends in
 * the library, built as layouts inflate it. BaseScriptFragment.bindSwitch takes it as a SwitchCompat.
 */
package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchMaterial extends SwitchCompat {
    public SwitchMaterial(Context context, AttributeSet attrs) {
        // Lacks the library's other two constructors.
        super(context, attrs);
    }
}
