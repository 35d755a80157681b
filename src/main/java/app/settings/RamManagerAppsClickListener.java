/*
 * Routes clicks on the RAM manager screen by an action number given at construction. The three
 * edit cases read the current text of one binding field and trim it. They prefill a centred
 * numeric EditText in an AlertDialog and attach an OK handler that gets the same EditText, the
 * fragment and an index, plus a shared cancel instance. The toggle case flips the advanced section
 * and rotates its arrow, and the rest hand two string resources to DialogHelper.showExplanation.
 * Every case reads hostActivity or binding at click time and throws through checkNotNull if the
 * one it needs is null.
 */
package app.settings;

import android.app.Activity;
import android.text.InputType;
import android.util.AndroidRuntimeException;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.lspeedv2.jupryao.R;

import databinding.RamManagerBinding;
import app.scripts.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the RAM manager screen; `action` picks what it does. Cases 0 to 2 open an
 * edit dialog for the first, second or third value, and case 3 toggles the advanced section. Cases
 * 4 to 9, and any other value, show an explanation dialog.
 */
public final class RamManagerAppsClickListener implements View.OnClickListener {
    /**
     * Read on every click, so one instance always does the same thing; nothing checks its range.
     */
    public final int action;
    /**
     * Its hostActivity and binding are read when the click arrives, not when the listener is
     * built.
     */
    public final RamManagerFragment fragment;

    public RamManagerAppsClickListener(RamManagerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RamManagerFragment ramManagerFragment = this.fragment;
                // Throws if the listener was built with a null fragment; the check happens at
                // click time, not in the constructor.
                Intrinsics.checkNotNullParameter(ramManagerFragment, "this$0");
                Activity dialogActivity = ramManagerFragment.hostActivity;
                Intrinsics.checkNotNull(dialogActivity);
                AlertDialog.Builder positiveButton = new AlertDialog.Builder(dialogActivity);
                // The EditText takes hostActivity without its own null check; it is the same value
                // checked just above.
                EditText editText = new EditText(ramManagerFragment.hostActivity);
                editText.setGravity(Gravity.CENTER);
                RamManagerBinding layoutBinding = ramManagerFragment.binding;
                Intrinsics.checkNotNull(layoutBinding);
                // Trim characters up to ' ' from both ends
                String text = layoutBinding.firstValueInput.getText().toString();
                // end starts at the last index. For empty text it is -1, so the loop never runs
                // and the prefill is "".
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // startFound is the phase flag: while false, start skips leading characters at or
                // below ' '; once true, end drops trailing ones. Example: "\t42 " stops with start
                // = 1 and end = 2, so the dialog gets "42".
                while (start <= end) {
                    // Comparing with 32 treats the space and every control character, such as tab
                    // and newline, as blank; Unicode spaces above 32 are kept.
                    boolean blank = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        // end cannot pass start here, because the character at start was already
                        // found non-blank, so at least one character always survives.
                        if (!blank) {
                            break;
                        }
                        end--;
                    }
                }
                // If every character is blank, start runs past end and the slice is empty. For
                // example "   " ends with start = 3 and end = 2.
                editText.setText(text.subSequence(start, end + 1).toString());
                // The number class opens a numeric keyboard.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The OK handler is given this same EditText instance, so it reads back exactly
                // what the user typed here.
                positiveButton.setView(editText);
                // Case 0 passes index 1 to HiddenVisibleAppInputListener, and case 1 passes index 0.
                // Keep each dialog paired with its handler index when renumbering.
                positiveButton.setPositiveButton(ramManagerFragment.getString(R.string.ok), new HiddenVisibleAppInputListener(editText, ramManagerFragment, 1));
                // The cancel handler is one shared instance for every click rather than a new
                // object per dialog.
                positiveButton.setNegativeButton(ramManagerFragment.getString(R.string.cancel), FirstValueCancelListener.INSTANCE);
                // show builds and displays a new dialog on each call, so each click opens its own
                // dialog.
                positiveButton.show();
                return;
            case 1:
                // Same steps as case 0, but seeded from secondValueInput and wired to index 0.
                RamManagerFragment ramManagerFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment2, "this$0");
                Activity dialogActivity2 = ramManagerFragment2.hostActivity;
                Intrinsics.checkNotNull(dialogActivity2);
                AlertDialog.Builder positiveButton2 = new AlertDialog.Builder(dialogActivity2);
                EditText editText2 = new EditText(ramManagerFragment2.hostActivity);
                editText2.setGravity(Gravity.CENTER);
                RamManagerBinding layoutBinding2 = ramManagerFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding2);
                // Trim characters up to ' ' from both ends
                String text2 = layoutBinding2.secondValueInput.getText().toString();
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
                editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
                positiveButton2.setView(editText2);
                positiveButton2.setPositiveButton(ramManagerFragment2.getString(R.string.ok), new HiddenVisibleAppInputListener(editText2, ramManagerFragment2, 0));
                positiveButton2.setNegativeButton(ramManagerFragment2.getString(R.string.cancel), SecondValueCancelListener.INSTANCE);
                positiveButton2.show();
                return;
            case 2:
                // Same steps again, seeded from thirdValueInput. Unlike cases 0 and 1, the OK
                // button uses InputTrimListener.
                RamManagerFragment ramManagerFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment3, "this$0");
                Activity dialogActivity3 = ramManagerFragment3.hostActivity;
                Intrinsics.checkNotNull(dialogActivity3);
                AlertDialog.Builder positiveButton3 = new AlertDialog.Builder(dialogActivity3);
                EditText editText3 = new EditText(ramManagerFragment3.hostActivity);
                editText3.setGravity(Gravity.CENTER);
                RamManagerBinding layoutBinding3 = ramManagerFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding3);
                // Trim characters up to ' ' from both ends
                String text3 = layoutBinding3.thirdValueInput.getText().toString();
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
                editText3.setText(text3.subSequence(start3, end3 + 1).toString());
                editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
                positiveButton3.setView(editText3);
                // InputTrimListener index 1 takes its default branch. That branch writes
                // thirdValueInput, the same field this dialog was prefilled from.
                positiveButton3.setPositiveButton(ramManagerFragment3.getString(R.string.ok), new InputTrimListener(editText3, ramManagerFragment3, 1));
                positiveButton3.setNegativeButton(ramManagerFragment3.getString(R.string.cancel), ThirdValueCancelListener.INSTANCE);
                positiveButton3.show();
                return;
            case 3:
                RamManagerFragment ramManagerFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment4, "this$0");
                RamManagerBinding layoutBinding4 = ramManagerFragment4.binding;
                // The binding is checked before the visibility test, so a click after the view is
                // torn down throws instead of toggling.
                Intrinsics.checkNotNull(layoutBinding4);
                // isShown is true only when the view and all its ancestors are visible and
                // attached. If a parent is hidden, the click expands instead of collapsing.
                if (layoutBinding4.advancedLayout.isShown()) {
                    // An AndroidRuntimeException from the arrow animation is only logged, so the
                    // section still collapses.
                    try {
                        // The binding is read again rather than reusing layoutBinding4, and each
                        // read gets its own null check.
                        RamManagerBinding layoutBinding5 = ramManagerFragment4.binding;
                        Intrinsics.checkNotNull(layoutBinding5);
                        // The arrow points at 0° when collapsed and 180° when expanded, turning
                        // over 500 ms.
                        layoutBinding5.arrowImage1.animate().rotation(0.0f).setDuration(500L).start();
                    } catch (AndroidRuntimeException e) {
                        e.printStackTrace();
                    }
                    RamManagerBinding layoutBinding6 = ramManagerFragment4.binding;
                    Intrinsics.checkNotNull(layoutBinding6);
                    // GONE, so the collapsed section takes no space.
                    layoutBinding6.advancedLayout.setVisibility(View.GONE);
                    // Returning here keeps the expand code below from also running on the same
                    // click.
                    return;
                }
                // Reached when advancedLayout is not shown, whether it is GONE, INVISIBLE or
                // inside a hidden parent.
                try {
                    RamManagerBinding layoutBinding7 = ramManagerFragment4.binding;
                    Intrinsics.checkNotNull(layoutBinding7);
                    layoutBinding7.arrowImage1.animate().rotation(180.0f).setDuration(500L).start();
                } catch (AndroidRuntimeException e2) {
                    e2.printStackTrace();
                }
                RamManagerBinding layoutBinding8 = ramManagerFragment4.binding;
                Intrinsics.checkNotNull(layoutBinding8);
                // The section appears at once while the arrow is still turning. The next click
                // finds it shown, if its parents are visible, and collapses it.
                layoutBinding8.advancedLayout.setVisibility(View.VISIBLE);
                return;
            case 4:
                RamManagerFragment ramManagerFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment5, "this$0");
                Activity activity = ramManagerFragment5.hostActivity;
                Intrinsics.checkNotNull(activity);
                // Cases 4 to 9 and the default need a non-null activity, or checkNotNull throws.
                DialogHelper.showExplanation(activity, R.string.virtual_memory_tweaks, R.string.virtual_memory_tweaks_explanation);
                return;
            case 5:
                RamManagerFragment ramManagerFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment6, "this$0");
                Activity activity2 = ramManagerFragment6.hostActivity;
                Intrinsics.checkNotNull(activity2);
                // The explanation cases differ only in their title and text resource pair. A new
                // explanation needs a new case number, because the default already owns every
                // unlisted index.
                DialogHelper.showExplanation(activity2, R.string.heap_optimization, R.string.heap_optimization_explanation);
                return;
            case 6:
                RamManagerFragment ramManagerFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment7, "this$0");
                Activity activity3 = ramManagerFragment7.hostActivity;
                Intrinsics.checkNotNull(activity3);
                DialogHelper.showExplanation(activity3, R.string.foreground_apps, R.string.foreground_app_explanation);
                return;
            case 7:
                RamManagerFragment ramManagerFragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment8, "this$0");
                Activity activity4 = ramManagerFragment8.hostActivity;
                Intrinsics.checkNotNull(activity4);
                DialogHelper.showExplanation(activity4, R.string.secondary_servers, R.string.secondary_server_explanation);
                return;
            case 8:
                RamManagerFragment ramManagerFragment9 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment9, "this$0");
                Activity activity5 = ramManagerFragment9.hostActivity;
                Intrinsics.checkNotNull(activity5);
                DialogHelper.showExplanation(activity5, R.string.content_providers, R.string.content_provider_explanation);
                return;
            case 9:
                RamManagerFragment ramManagerFragment10 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment10, "this$0");
                Activity activity6 = ramManagerFragment10.hostActivity;
                Intrinsics.checkNotNull(activity6);
                DialogHelper.showExplanation(activity6, R.string.lmk_fast_run, R.string.lmk_fast_run_explanation);
                return;
            // Every index above 9 lands here.
            default:
                RamManagerFragment ramManagerFragment11 = this.fragment;
                Intrinsics.checkNotNullParameter(ramManagerFragment11, "this$0");
                Activity activity7 = ramManagerFragment11.hostActivity;
                Intrinsics.checkNotNull(activity7);
                // A new case above 9 would take that index away from this multitasking
                // explanation.
                DialogHelper.showExplanation(activity7, R.string.disable_multitasking_limitations, R.string.disable_multitasking_limitations_explanation);
                return;
        }
    }
}
