/*
 * Checks that the NoRoot screen leaves only on two back presses close together. The first press
 * shows the double_back_pressed toast, and after 2000 ms of idle main-looper time that press no
 * longer counts. The same timing rule is checked for MainActivity elsewhere.
 */
package com.brarenor.lspeed.jupryan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoRootTest {
    @Test
    public void leavesOnlyOnASecondBackPressWithinTwoSeconds() {
        NoRoot activity = Robolectric.buildActivity(NoRoot.class).setup().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.double_back_pressed), ShadowToast.getTextOfLatestToast());

        // After two seconds the first press is forgotten
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // This press follows the previous one without the clock moving, so it counts as the second
        // press and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
