/*
 * Tests the base script fragment's run with a minimal subclass that records which named tweaks it
 * was asked to apply. setUp builds a root view holding a container, commits that subclass into the
 * container and idles the looper, so the fragment exists before any test uses it. The test then
 * checks what reaches scriptPrefs, the snackbar message and the layout.
 */
package app.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BaseScriptFragmentTest {
    public static class TweakFragment extends BaseScriptFragment {
        /**
         * Names passed to applyNamedTweak, in call order.
         */
        final List<String> applied = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        // Applies the tweaks it knows, as the screens do
        @Override
        public boolean applyNamedTweak(String toCheck) {
            applied.add(toCheck);
            // The "known" prefix lets a test choose which tweaks report success and which report
            // failure.
            return toCheck.startsWith("known");
        }
    }

    private FragmentActivity activity;
    private LinearLayout rootView;
    private TweakFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        rootView = new LinearLayout(activity);
        // The test's last check counts this view's children, expecting whatever the run adds here
        // to be gone afterwards.
        rootView.setId(R.id.root_view);
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        rootView.addView(container);
        activity.setContentView(rootView);
        new BackStackRecord(activity.getSupportFragmentManager()).replace(container.getId(), TweakFragment.class, null).commit();
        // Runs the pending commit so the lookup below finds the fragment.
        ShadowLooper.idleMainLooper();
        fragment = (TweakFragment) activity.getFragmentManager().findFragmentById(container.getId());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds, idling the main looper each round
        // so that UI work posted by the background run executes.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Rechecked after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }

    private TextView snackbarText(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view matching the text, or null when there is none.
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    @Test
    public void executeScriptsSavesWhatIsAppliedAndReports() throws Exception {
        SharedPreferences scripts = fragment.scriptPrefs;
        // The expected outcome: both true-flagged rows pass their last element to applyNamedTweak,
        // and only known_tweak, whose call returns true, is saved; the false-flagged row is saved
        // with "30" without any call.
        fragment.executeScripts("Tweaks applied",
                new Object[]{true, "known_tweak", "enabled", "known_tweak"},
                new Object[]{true, "other_tweak", "enabled", "other_tweak"},
                new Object[]{false, "wifi_supplicant_scan_interval", "30", ""});

        waitFor(() -> snackbarText("Tweaks applied") != null);
        assertEquals("enabled", scripts.getString("known_tweak", null));
        assertEquals("30", scripts.getString("wifi_supplicant_scan_interval", null));
        assertFalse(scripts.contains("other_tweak"));
        // Only the two true-flagged names appear, in order, so false-flagged rows never reach
        // applyNamedTweak.
        assertEquals(List.of("known_tweak", "other_tweak"), fragment.applied);
        // The run's progress bar is gone again, leaving only the screen's container
        assertEquals(1, rootView.getChildCount());
    }
}
