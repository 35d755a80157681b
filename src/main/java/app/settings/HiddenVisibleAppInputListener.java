/*
 * Applies a value typed into an input dialog to the RAM manager screen. The constructor fixes
 * which of two binding fields is the target. onClick trims the dialog's EditText and, if the
 * result is not blank, writes it into hiddenAppInput or visibleAppInput and then calls
 * saveMinFree. Both branches end by calling showMinFree and then updateMemoryInfo, after any save.
 */
package app.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import databinding.RamManagerBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button handler that copies the typed value into one field of the RAM screen. Variant 0
 * fills hiddenAppInput, and every other variant fills visibleAppInput.
 */
public final class HiddenVisibleAppInputListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects hiddenAppInput; 1 or any other value selects visibleAppInput.
     */
    public final int variant;

    public final EditText input;

    public final RamManagerFragment owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                EditText editText = this.input;
                RamManagerFragment ramManagerFragment = this.owner;
                // Throws if the input or fragment is null, before any text is read.
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(ramManagerFragment, "this$0");
                // If the input is empty after trimming, the field and the saved state are left
                // untouched.
                if (!Intrinsics.areEqual(editText.getText().toString().trim(), "")) {
                    RamManagerBinding layoutBinding = ramManagerFragment.binding;
                    // Throws if the fragment's binding is null, for example once its view is gone.
                    Intrinsics.checkNotNull(layoutBinding);
                    // The trimmed text goes into the field, so "  512 " is stored as "512"; the
                    // field is set before saveMinFree is called.
                    layoutBinding.hiddenAppInput.setText(editText.getText().toString().trim());
                    ramManagerFragment.saveMinFree();
                }
                // Runs whether or not a value was accepted, so the screen refreshes even after a
                // blank entry.
                ramManagerFragment.showMinFree();
                ramManagerFragment.updateMemoryInfo();
                return;
            default:
                EditText editText2 = this.input;
                RamManagerFragment ramManagerFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(editText2, "$input");
                Intrinsics.checkNotNullParameter(ramManagerFragment2, "this$0");
                // Follows the same blank-input rule as variant 0.
                if (!Intrinsics.areEqual(editText2.getText().toString().trim(), "")) {
                    RamManagerBinding layoutBinding2 = ramManagerFragment2.binding;
                    Intrinsics.checkNotNull(layoutBinding2);
                    // Same order as variant 0: the field is filled before saveMinFree runs.
                    layoutBinding2.visibleAppInput.setText(editText2.getText().toString().trim());
                    ramManagerFragment2.saveMinFree();
                }
                ramManagerFragment2.showMinFree();
                ramManagerFragment2.updateMemoryInfo();
                return;
        }
    }

    /**
     * The parameter order is input, fragment, variant, unlike the field order, so callers must
     * pass the EditText first.
     */
    public HiddenVisibleAppInputListener(EditText input, RamManagerFragment fragment, int variant) {
        this.variant = variant;
        this.input = input;
        this.owner = fragment;
    }
}
