/*
 * Handles the OK button of the RAM manager's number-entry dialogs. It trims the dialog's text of
 * leading and trailing characters with codes up to 32. When something remains, it copies the
 * result into one screen field and calls saveMinFree. Whether or not anything was saved, it then
 * calls showMinFree and updateMemoryInfo on the fragment.
 */
package app.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import databinding.RamManagerBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * OK-button handler for the RAM manager's value dialogs. `variant` picks the target field: 0 writes
 * fourthValueInput, and any other value writes thirdValueInput.
 */
public final class InputTrimListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final EditText input;
    public final RamManagerFragment fragment;

    public InputTrimListener(EditText editText, RamManagerFragment ramManagerFragment, int variant) {
        this.variant = variant;
        this.input = editText;
        this.fragment = ramManagerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0: {
                EditText editText = this.input;
                RamManagerFragment ramManagerFragment = this.fragment;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(ramManagerFragment, "this$0");
                // Trim characters up to ' ' from both ends
                String text = editText.getText().toString();
                // end starts at the last index. For empty text it is -1, the loop is skipped, and
                // subSequence(0, 0) gives the empty string.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // The loop first moves start forward past blanks, then moves end backward once a
                // non-blank start is found. Example: " 7 " stops with start 1 and end 1, giving
                // "7".
                while (start <= end) {
                    // A character counts as blank when its code is at most 32, which covers space
                    // and control characters. startFound decides whether the start or end position
                    // is tested.
                    boolean blank = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!blank) {
                            break;
                        }
                        end--;
                    }
                }
                // All-blank input leaves start at end+1, so the slice is empty. In that case the
                // field keeps its old text and saveMinFree is not called.
                if (!Intrinsics.areEqual(text.subSequence(start, end + 1).toString(), "")) {
                    RamManagerBinding binding = ramManagerFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    EditText targetInput = binding.fourthValueInput;
                    // Trim characters up to ' ' from both ends
                    String value = editText.getText().toString();
                    int valueEnd = value.length() - 1;
                    int valueStart = 0;
                    boolean valueStartFound = false;
                    while (valueStart <= valueEnd) {
                        boolean valueBlank = Intrinsics.compare(value.charAt(!valueStartFound ? valueStart : valueEnd), 32) <= 0;
                        if (!valueStartFound) {
                            if (!valueBlank) {
                                valueStartFound = true;
                            } else {
                                valueStart++;
                            }
                        } else {
                            if (!valueBlank) {
                                break;
                            }
                            valueEnd--;
                        }
                    }
                    // The field is updated and then saveMinFree runs. Blank input skips both
                    // together.
                    targetInput.setText(value.subSequence(valueStart, valueEnd + 1).toString());
                    ramManagerFragment.saveMinFree();
                }
                // These run for blank and non-blank input alike, so the shown values and memory
                // figures are refreshed even when nothing was saved.
                ramManagerFragment.showMinFree();
                ramManagerFragment.updateMemoryInfo();
                return;
            }
            // Same steps as variant 0, but the result goes to thirdValueInput.
            default: {
                EditText editText = this.input;
                RamManagerFragment ramManagerFragment = this.fragment;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(ramManagerFragment, "this$0");
                // Trim characters up to ' ' from both ends
                String text = editText.getText().toString();
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean blank = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!blank) {
                            break;
                        }
                        end--;
                    }
                }
                // Blank input skips the write and the save, exactly as in variant 0.
                if (!Intrinsics.areEqual(text.subSequence(start, end + 1).toString(), "")) {
                    RamManagerBinding binding = ramManagerFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    EditText targetInput = binding.thirdValueInput;
                    // Trim characters up to ' ' from both ends
                    String value = editText.getText().toString();
                    int valueEnd = value.length() - 1;
                    int valueStart = 0;
                    boolean valueStartFound = false;
                    while (valueStart <= valueEnd) {
                        boolean valueBlank = Intrinsics.compare(value.charAt(!valueStartFound ? valueStart : valueEnd), 32) <= 0;
                        if (!valueStartFound) {
                            if (!valueBlank) {
                                valueStartFound = true;
                            } else {
                                valueStart++;
                            }
                        } else {
                            if (!valueBlank) {
                                break;
                            }
                            valueEnd--;
                        }
                    }
                    targetInput.setText(value.subSequence(valueStart, valueEnd + 1).toString());
                    ramManagerFragment.saveMinFree();
                }
                // These refresh the display whether or not a value was written.
                ramManagerFragment.showMinFree();
                ramManagerFragment.updateMemoryInfo();
                return;
            }
        }
    }
}
