/*
 * Runs shell commands for the main activity's reboot-style confirmation dialogs, one command per
 * option code. Each command runs only when the positive button is pressed.
 */
package ui.handlers;

import android.content.DialogInterface;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Main Activity
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects a reboot, 1 a recovery reboot, and any other value restarts the system UI process.
     */
    public final int option;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Other buttons do nothing in this case.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.shell.runCommand("svc power reboot", false, true);
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                // Only option 1 dismisses the dialog explicitly on the negative button; the other
                // options leave that to the dialog.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.shell.runCommand("reboot recovery", false, true);
                }

                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Unlike the reboot commands, this one passes true as the second argument to
                    // runCommand.
                    activity.shell.runCommand("killall com.android.systemui", true, true);
                }

                break;
        }
    }
}
