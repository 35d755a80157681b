/*
 * Stand-in for the material library's BottomSheetDialog, which can't be had: a framework Dialog
 * without a title whose window spans the screen's width at its bottom, on the theme's floating
 * background color, showing the content view given to setContentView. A touch outside or back
 * cancels it, as with the library's sheet.
 */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Has no getBehavior() or setDismissWithAnimation, and its window takes no drag, so it can't be
 * swiped down as the library's sheet can.
 */
public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the theme's floating-window layout, which setContentView applied
        Window window = getWindow();
        TypedArray a = getContext().obtainStyledAttributes(new int[] {android.R.attr.colorBackgroundFloating});
        window.setBackgroundDrawable(new ColorDrawable(a.getColor(0, 0xFFFFFFFF)));
        a.recycle();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
