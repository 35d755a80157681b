/*
 * A click listener for bottom sheet buttons. Only kind 0 does anything, by dismissing the sheet;
 * every other kind does nothing.
 */
package app.scripts;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// A sheet's button: kind 0 closes the sheet
public final class DismissSheetListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final int kind;

    public DismissSheetListener(BottomSheetDialog sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            sheet.dismiss();
        }
    }
}
