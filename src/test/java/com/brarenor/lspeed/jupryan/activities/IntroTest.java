/*
 * Walks the first-start introduction using the NEXT, SKIP and DONE buttons, which are found by
 * their text, and checks what each step does. A profile picked on the third slide writes a device
 * node and the act_scripts store. SKIP shows a confirmation that can be declined. DONE clears
 * first_start and hands over to MainActivity. The device file and both preference stores are reset
 * first, so every result comes from this run.
 */
package com.brarenor.lspeed.jupryan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * Buttons are found by their visible label in the window's decor view, so changing a label's
     * text breaks the lookup.
     */
    private static void press(AppIntroductionActivity intro, String button) {
        AppDriver.click(AppDriver.find(intro.getWindow().getDecorView(), button));
    }

    // The third slide's profile applies its tweaks on the device; skip asks; done leaves the intro for good
    @Test
    public void profileSlideAppliesTheProfileAndDoneOpensTheMainScreen() throws Exception {
        // 60 is written first so the later wait sees a real change to 10, not a leftover value.
        Files.write(new File(Shell.deviceDir(), "proc/sys/vm/swappiness").toPath(), "60\n".getBytes());
        AppDriver.prefs("act_scripts").edit().clear().commit();
        // first_start is removed rather than set, so the final check proves that DONE writes
        // false.
        AppDriver.prefs("app_preferences").edit().remove("first_start").commit();
        AppIntroductionActivity intro = Robolectric.buildActivity(AppIntroductionActivity.class).setup().get();
        AppDriver.settle();

        // Two NEXT presses reach the third slide, which holds the profiles spinner.
        press(intro, "NEXT");
        press(intro, "NEXT");
        Spinner profiles = intro.findViewById(R.id.profiles);
        // Position 1 must be the entry that yields the Battery profile checked below; the listener
        // is called directly with a null view.
        profiles.getOnItemSelectedListener().onItemSelected(profiles, null, 1, 1);
        // The battery profile's swappiness
        assertTrue(AppDriver.waitFor(() -> "10".equals(AppDriver.device("proc/sys/vm/swappiness"))));
        // Both checks poll through waitFor, since the profile's effects are not assumed to be in
        // place when the listener returns.
        assertTrue(AppDriver.waitFor(() -> "Battery".equals(AppDriver.prefs("act_scripts").getString("Profile", null))));

        press(intro, "SKIP");
        assertTrue(AppDriver.appears(intro, intro.getString(R.string.skip_check_text)));
        // Answering no must leave the intro open.
        AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(intro.isFinishing());

        // One more NEXT reaches the last slide, where DONE is pressed.
        press(intro, "NEXT");
        press(intro, "DONE");
        assertFalse(AppDriver.prefs("app_preferences").getBoolean("first_start", true));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
