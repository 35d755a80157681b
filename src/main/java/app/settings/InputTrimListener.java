package app.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import databinding.LayoutBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * OK-button handler for the RAM manager's value dialogs. `i` picks the target field: 0 writes
 * fourthValueInput, and any other value writes thirdValueInput.
 */
public final class InputTrimListener implements DialogInterface.OnClickListener {
    public final int i;
    public final EditText input;
    public final RamManagerFragment fragment;

    public InputTrimListener(EditText editText, RamManagerFragment ramManagerFragment, int i6) {
        this.i = i6;
        this.input = editText;
        this.fragment = ramManagerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i6) {
        switch (this.i) {
            case 0:
                EditText editText = this.input;
                RamManagerFragment ramManagerFragment = this.fragment;
                int i7 = RamManagerFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(ramManagerFragment, "this$0");
                // Trim characters up to ' ' from both ends
                String text = editText.getText().toString();
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Example: "  42 " ends with start 2 and end 3, giving "42". Empty input leaves
                // end at -1, and all-blank input pushes start past end. Either way the substring
                // below is "" with no index out of range. Control characters below ' ' are trimmed
                // as well.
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
                // Blank input saves nothing and leaves the target field unchanged. The refresh
                // calls below still run.
                if (!Intrinsics.areEqual(text.subSequence(start, end + 1).toString(), "")) {
                    LayoutBinding layoutBinding = ramManagerFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding);
                    EditText editText2 = layoutBinding.fourthValueInput;
                    // Trim characters up to ' ' from both ends
                    String text2 = editText.getText().toString();
                    int end2 = text2.length() - 1;
                    int start2 = 0;
                    boolean startFound2 = false;
                    while (start2 <= end2) {
                        boolean blank2 = Intrinsics.compare(text2.charAt(!startFound2 ? start2 : end2), 32) <= 0;
                        if (!startFound2) {
                            if (!blank2) {
                                startFound2 = true;
                            } else {
                                start2++;
                            }
                        } else {
                            if (!blank2) {
                                break;
                            }
                            end2--;
                        }
                    }
                    editText2.setText(text2.subSequence(start2, end2 + 1).toString());
                    ramManagerFragment.saveMinFree();
                }
                // Both calls run on every OK press, also when nothing was saved.
                ramManagerFragment.showMinFree();
                ramManagerFragment.updateMemoryInfo();
                return;
            default:
                EditText editText3 = this.input;
                RamManagerFragment ramManagerFragment2 = this.fragment;
                int i8 = RamManagerFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(editText3, "$input");
                Intrinsics.checkNotNullParameter(ramManagerFragment2, "this$0");
                // Trim characters up to ' ' from both ends
                String text3 = editText3.getText().toString();
                int end3 = text3.length() - 1;
                int start3 = 0;
                boolean startFound3 = false;
                while (start3 <= end3) {
                    boolean blank3 = Intrinsics.compare(text3.charAt(!startFound3 ? start3 : end3), 32) <= 0;
                    if (!startFound3) {
                        if (!blank3) {
                            startFound3 = true;
                        } else {
                            start3++;
                        }
                    } else {
                        if (!blank3) {
                            break;
                        }
                        end3--;
                    }
                }
                // Same rule as the branch above: blank input skips the write and the save, but not
                // the refresh.
                if (!Intrinsics.areEqual(text3.subSequence(start3, end3 + 1).toString(), "")) {
                    LayoutBinding layoutBinding2 = ramManagerFragment2.binding;
                    Intrinsics.checkNotNull(layoutBinding2);
                    EditText editText4 = layoutBinding2.thirdValueInput;
                    // Trim characters up to ' ' from both ends
                    String text4 = editText3.getText().toString();
                    int end4 = text4.length() - 1;
                    int start4 = 0;
                    boolean startFound4 = false;
                    while (start4 <= end4) {
                        boolean blank4 = Intrinsics.compare(text4.charAt(!startFound4 ? start4 : end4), 32) <= 0;
                        if (!startFound4) {
                            if (!blank4) {
                                startFound4 = true;
                            } else {
                                start4++;
                            }
                        } else {
                            if (!blank4) {
                                break;
                            }
                            end4--;
                        }
                    }
                    editText4.setText(text4.subSequence(start4, end4 + 1).toString());
                    ramManagerFragment2.saveMinFree();
                }
                ramManagerFragment2.showMinFree();
                ramManagerFragment2.updateMemoryInfo();
                return;
        }
    }
}
