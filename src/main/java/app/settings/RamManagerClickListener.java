/*
 * Uses the same dispatch scheme as RamManagerAppsClickListener, but over a different set of
 * binding views and handlers. The edit cases trim the text of firstValueText, secondValueText or
 * thirdValueText and prefill a centred numeric EditText. They pass it to the OK handler, which,
 * not this class, decides where the value goes. The toggle case shows or hides expandableLayout
 * and turns expandArrow, and the other cases open DialogHelper explanations. Arrow-form cases
 * never fall through, so each click runs exactly one branch.
 */
package app.settings;

import android.app.Activity;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.EditText;

import app.scripts.DialogHelper;
import com.brarenor.lspeedv2.jupryao.R;

import databinding.RamManagerBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves the RAM manager screen, and action picks the behaviour. 0, 1 and 2
 * open a numeric edit dialog for the first, second and third value. 3 toggles the expandable
 * section, and 4–9 show explanations. Any other value, including negatives, shows the low-RAM-flag
 * explanation.
 */
public final class RamManagerClickListener implements View.OnClickListener {

    /**
     * Stored unchecked by the constructor and read again by onClick on every click.
     */
    public final int action;
    /**
     * hostActivity and binding are read at click time, and the case that uses them needs them
     * non-null then.
     */
    public final RamManagerFragment fragment;

    @Override
    public final void onClick(View view) {
        // Arrow cases need no break: when a case body finishes, onClick simply returns.
        switch (action) {
            case 0 -> {
                RamManagerFragment ramManager = fragment;
                int PatternBox = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                // activity and binding must both be non-null when the click arrives.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // context is the same hostActivity as activity, passed to the EditText without a
                // second null check.
                Activity context = ramManager.hostActivity;
                EditText input = new EditText(context);
                // 17 is Gravity.CENTER. The input type 2 set below is InputType.TYPE_CLASS_NUMBER,
                // so the field takes numeric input.
                input.setGravity(17);
                RamManagerBinding viewgroup2 = ramManager.binding;
                Intrinsics.checkNotNull(viewgroup2);
                // Only the prefill comes from this view. Where the accepted value goes is decided
                // by the handler and its variant.
                String text = viewgroup2.firstValueText.getText().toString();
                // i starts at the last index, which is -1 for empty text, so the loop is skipped
                // and the dialog opens blank.
                int i = text.length() - 1;
                int j = 0;
                // var3 is the phase: 0 while j advances past leading characters at or below 32, 1
                // while i pulls back past trailing ones.
                int var3 = 0;

                // trim whitespace and control characters from both ends
                while (j <= i) {
                    boolean isBlank;
                    if (var3 == 0) {
                        // Characters at or below 32 are the space and control characters such as
                        // tab and newline. Anything above 32, including non-ASCII spaces, stops
                        // the scan.
                        isBlank = Intrinsics.compare(text.charAt(j), 32) <= 0;
                    } else {
                        isBlank = Intrinsics.compare(text.charAt(i), 32) <= 0;
                    }
                    if (var3 == 0) {
                        if (!isBlank) {
                            // Switching phase does not move j, so j already marks the first kept
                            // character.
                            var3 = 1;
                        } else {
                            ++j;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        // i can never pass j in this phase, because the character at j was already
                        // found non-blank, so at least one character survives.
                        --i;
                    }
                }
                // Example: "  60\n" ends with j = 2 and i = 3, giving "60". An empty or all-blank
                // text leaves j = i + 1 and yields "".
                input.setText(text.subSequence(j, i + 1).toString());
                input.setInputType(2);
                // Assigns the EditText as the dialog's custom content view directly in the
                // builder's params, with the same effect as setView.
                builder.P.mView = input;
                // MinfreeInputListener serves both the first and third value dialogs; the trailing
                // int is what tells them apart.
                builder.setPositiveButton(ramManager.getString(R.string.ok), new MinfreeInputListener(input, ramManager, 1));
                // Cancel goes to a shared instance that is not tied to this EditText.
                builder.setNegativeButton(ramManager.getString(R.string.cancel), CancelForegroundAppDialogListener.instance);
                // show creates and displays a new dialog on each click.
                builder.show();
            }

            // Same steps as case 0, reading secondValueText, with k as the start index and j as
            // the end.
            case 1 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                Activity context = ramManager.hostActivity;
                EditText input = new EditText(context);
                input.setGravity(17);
                RamManagerBinding viewgroup2 = ramManager.binding;
                Intrinsics.checkNotNull(viewgroup2);
                String value = viewgroup2.secondValueText.getText().toString();
                // Example: "120" has no blanks, so k stays 0, j stays 2 and the whole string is
                // kept.
                int j = value.length() - 1;
                int k = 0;
                int var3 = 0;

                // trim whitespace and control characters from both ends
                while (k <= j) {
                    boolean isBlank;
                    if (var3 == 0) {
                        isBlank = Intrinsics.compare(value.charAt(k), 32) <= 0;
                    } else {
                        isBlank = Intrinsics.compare(value.charAt(j), 32) <= 0;
                    }
                    if (var3 == 0) {
                        if (!isBlank) {
                            var3 = 1;
                        } else {
                            ++k;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        --j;
                    }
                }
                input.setText(value.subSequence(k, j + 1).toString());
                input.setInputType(2);
                builder.P.mView = input;
                // Only the second value uses InputTrimListener and CancelSecondaryServerDialogListener.
                builder.setPositiveButton(ramManager.getString(R.string.ok), new InputTrimListener(input, ramManager, 0));
                builder.setNegativeButton(ramManager.getString(R.string.cancel), CancelSecondaryServerDialogListener.INSTANCE);
                builder.show();
            }

            // Third value: same trim, then MinfreeInputListener with variant 0, which writes
            // cachePressureEdit before saving and refreshing.
            case 2 -> {
                RamManagerFragment ramManager = fragment;
                int PatternBox = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                Activity context = ramManager.hostActivity;
                EditText input = new EditText(context);
                input.setGravity(17);
                RamManagerBinding viewgroup2 = ramManager.binding;
                Intrinsics.checkNotNull(viewgroup2);
                String string = viewgroup2.thirdValueText.getText().toString();
                int i = string.length() - 1;
                int j = 0;
                int var3 = 0;

                // trim whitespace and control characters from both ends
                while (j <= i) {
                    boolean isBlank;
                    if (var3 == 0) {
                        isBlank = Intrinsics.compare(string.charAt(j), 32) <= 0;
                    } else {
                        isBlank = Intrinsics.compare(string.charAt(i), 32) <= 0;
                    }
                    if (var3 == 0) {
                        if (!isBlank) {
                            var3 = 1;
                        } else {
                            ++j;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        --i;
                    }
                }
                input.setText(string.subSequence(j, i + 1).toString());
                input.setInputType(2);
                builder.P.mView = input;
                builder.setPositiveButton(ramManager.getString(R.string.ok), new MinfreeInputListener(input, ramManager, 0));
                // Cancelling this dialog goes through ValueDialogCancelListener, unlike the other two
                // value dialogs.
                builder.setNegativeButton(ramManager.getString(R.string.cancel), ValueDialogCancelListener.instance);
                builder.show();
            }

            // Toggles on the current visibility of expandableLayout rather than a stored flag, so
            // the state always comes from the views.
            case 3 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                RamManagerBinding viewgroup2 = ramManager.binding;
                // The binding is null-checked before the test, so a click after the view is torn
                // down throws here.
                Intrinsics.checkNotNull(viewgroup2);
                // isShown() is also false when an ancestor is hidden or the view is detached, so
                // in that state a click takes the expand branch.
                if (viewgroup2.expandableLayout.isShown()) {
                    // An AndroidRuntimeException from the animation is printed and swallowed, so
                    // the visibility change below still happens.
                    try {
                        RamManagerBinding viewgroup3 = ramManager.binding;
                        Intrinsics.checkNotNull(viewgroup3);
                        // The arrow rotates back to 0° when collapsing and to 180° when expanding,
                        // over 500 ms.
                        viewgroup3.expandArrow.animate().rotation(0.0f).setDuration(500L).start();
                    } catch (AndroidRuntimeException e) {
                        e.printStackTrace();
                    }
                    RamManagerBinding viewgroup4 = ramManager.binding;
                    Intrinsics.checkNotNull(viewgroup4);
                    // 8 is View.GONE, so the collapsed section takes no layout space; the 0 in the
                    // other branch is View.VISIBLE.
                    viewgroup4.expandableLayout.setVisibility(8);
                } else {
                    try {
                        RamManagerBinding binding = ramManager.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.expandArrow.animate().rotation(180.0f).setDuration(500L).start();
                    } catch (AndroidRuntimeException e2) {
                        e2.printStackTrace();
                    }
                    RamManagerBinding viewgroup5 = ramManager.binding;
                    Intrinsics.checkNotNull(viewgroup5);
                    // The section appears at once while the arrow animation runs on for 500 ms.
                    viewgroup5.expandableLayout.setVisibility(0);
                }
            }

            // Cases 4 to 9 each pass one title and one explanation resource, and only that pair
            // changes between them.
            case 4 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.ram_manager, R.string.ram_manager_explanation);
            }

            case 5 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.swappiness_tendency, R.string.swappiness_tendency_explanation);
            }

            case 6 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.oom_killer, R.string.oom_killer_explanation);
            }

            case 7 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.visible_apps, R.string.visible_app_explanation);
            }

            case 8 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.hidden_apps, R.string.hidden_app_explanation);
            }

            case 9 -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                DialogHelper.showExplanation(activity, R.string.empty_apps, R.string.empty_app_explanation);
            }

            // Catches every action not listed above, including negative ones.
            default -> {
                RamManagerFragment ramManager = this.fragment;
                int i = RamManagerFragment.ZERO;
                Intrinsics.checkNotNullParameter(ramManager, "this$0");
                Activity activity = ramManager.hostActivity;
                Intrinsics.checkNotNull(activity);
                // Any unlisted action, above 9 or below 0, shows this pair, so an out-of-range
                // action still opens a dialog rather than doing nothing.
                DialogHelper.showExplanation(activity, R.string.low_ram_flag, R.string.low_ram_flag_explanation);
            }
        }
    }

    /**
     * One listener is built per view, and its action picks the branch for its whole life.
     */
    public RamManagerClickListener(RamManagerFragment fragment, int action) {
        // Both fields are final and are each set exactly once in this constructor.
        this.action = action;
        // Every action value takes this branch. action is stored unchecked and decides behaviour
        // only in onClick.
        switch (action) {
            default -> this.fragment = fragment;
        }
    }
}
