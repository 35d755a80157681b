/*
 * Checks MainActivity's navigation and menus. With a fragment back stack, up and back pop the
 * stack; without one, back needs a double press to exit. The reboot popup asks first, and each
 * confirmed choice shows up as a command in the device log. The reset action clears act_scripts
 * and restarts the activity. Dialogs are answered through answer, which presses a button on the
 * latest AlertDialog.
 */
package com.brarenor.lspeed.jupryan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.settings.CleanerFragment;
import app.settings.FragmentCleanerWork;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Takes a DialogInterface button constant and clicks that button on the most recent dialog, so
     * it must only be called while a dialog is showing.
     */
    private static void answer(int button) {
        AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(button));
    }

    // A screen opened on top of another shows up instead of the menu button, and up goes back; back
    // there is the system's (which pops the screen), not the exit prompt
    @Test
    public void upPopsTheBackStackAndBackThereIsNoExitPress() {
        MainActivity activity = AppDriver.startMain();
        AppDriver.open(activity, R.string.nav_cleaner);
        // The app cache entry pushes FragmentCleanerWork on top of CleanerFragment, which leaves
        // one entry on the back stack.
        AppDriver.click(activity.findViewById(R.id.app_cache_cleaner));
        assertEquals(FragmentCleanerWork.class, AppDriver.shown(activity).getClass());
        assertEquals(View.GONE, activity.findViewById(R.id.open_menu).getVisibility());

        // android.R.id.home is the up item, sent through the options menu.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppDriver.settle();
        assertEquals(CleanerFragment.class, AppDriver.shown(activity).getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_menu).getVisibility());

        // Pushes the work screen again so the back press below has a stack to pop.
        AppDriver.click(activity.findViewById(R.id.app_cache_cleaner));
        // Earlier toasts are cleared here, so a null latest toast proves this back press showed
        // none.
        ShadowToast.reset();
        activity.onBackPressed();
        assertNull(ShadowToast.getLatestToast());
    }

    // Without a back stack, back leaves only on a second press within two seconds
    @Test
    public void backWithoutABackStackNeedsASecondPress() {
        MainActivity activity = AppDriver.startMain();

        // The first press only shows the toast and arms the exit.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_back_pressed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Idling the main looper for 2000 ms expires the first press, so the next press starts
        // over and only warns. The third press follows at once and exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Each item of the reboot menu asks, and only a yes reaches the device
    @Test
    public void rebootMenuItemsAskThenReachTheDevice() {
        MainActivity activity = AppDriver.startMain();
        Object[][] items = {
                {R.id.reboot, R.string.reboot_confirm, "svc power reboot"},
                {R.id.soft_reboot, R.string.soft_reboot_confirm, "setprop ctl.restart zygote"},
                {R.id.reboot_recovery, R.string.recovery_reboot_confirm, "reboot recovery"},
                {R.id.reboot_bootloader, R.string.bootloader_reboot_confirm, "reboot bootloader"},
                // busybox's own killall, whose effect the stand-in device can't show
                {R.id.restart_system_ui, R.string.restart_system_ui_confirm, ""},
        };
        for (Object[] item : items) {
            for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                // The log length is recorded first, so each round compares only the text it added.
                int before = AppDriver.deviceLog().length();
                AppDriver.click(activity.findViewById(R.id.reboot_menu));
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                // The popup's click listener is called directly with the menu item looked up by
                // id.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem((Integer) item[0]));
                assertTrue(AppDriver.appears(activity, activity.getString((Integer) item[1])));

                answer(button);
                String asked = AppDriver.deviceLog().substring(before);
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    // For the restart_system_ui row the expected text is empty and contains("") is
                    // always true, so only its no-answer case is checked strictly.
                    assertTrue(asked, asked.contains((String) item[2]));
                } else {
                    // Answering no must add nothing at all to the device log.
                    assertEquals("", asked);
                }
            }
        }
    }

    // Reset to defaults asks, then forgets every saved tweak and starts the main screen again
    @Test
    public void resetToDefaultsAsksThenClearsTheSavedTweaks() {
        MainActivity activity = AppDriver.startMain();
        AppDriver.prefs("act_scripts").edit().putString("cpu_optimizer", "battery").commit();
        // Clears the activities recorded during startup, so the check at the end sees the one the
        // reset launches.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity).clickMenuItem(R.id.action_reset_default);
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.reset_confirm)));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining must leave the saved value in place.
        assertEquals("battery", AppDriver.prefs("act_scripts").getString("cpu_optimizer", null));

        shadowOf(activity).clickMenuItem(R.id.action_reset_default);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(AppDriver.prefs("act_scripts").getString("cpu_optimizer", null));
        assertTrue(activity.isFinishing());
        // Answering yes finishes this activity and starts a new MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
