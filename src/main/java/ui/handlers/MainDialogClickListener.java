package ui.handlers;

import android.content.DialogInterface;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Main Activity
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 reboots, 1 reboots to recovery, and any other value restarts systemui.
     */
    public final int option;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int i) {
        this.option = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0:
                MainActivity mainActivity = activity;
                int defaultValue = MainActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // -1 is DialogInterface.BUTTON_POSITIVE. Other buttons do nothing in this case.
                if (which == -1) {
                    mainActivity.shell.runCommand("svc power reboot", false, true);
                }
                return;
            case 1:
                MainActivity mainActivity2 = activity;

                int defaultValue2 = MainActivity.INITIAL_STATE;

                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                // Only this case dismisses explicitly. The neutral button is ignored.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    mainActivity2.shell.runCommand("reboot recovery", false, true);
                }

                break;
            default:
                MainActivity mainActivity3 = activity;

                int defaultValue3 = MainActivity.INITIAL_STATE;

                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");

                // Unlike the reboot commands, this one passes true as the second runCommand
                // argument.
                if (which == -1) {
                    mainActivity3.shell.runCommand("killall com.android.systemui", true, true);
                }

                break;
        }
    }
}
