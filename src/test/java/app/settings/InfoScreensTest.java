/*
 * Covers the dashboard, about, bug report and FAQ screens, each opened from MainActivity by its
 * navigation string. Results are read from the fragment views through text, from started intents
 * through the activity's shadow, and from toasts through ShadowToast. Two tests change files under
 * Shell.deviceDir() and restore them: one moves su away to take away root, and one deletes the
 * saved logcat so its creation can be seen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import com.topjohnwu.superuser.Shell;
import testing.AppDriver;

// Dashboard, about, bug report and FAQ
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // The dashboard shows the device's CPU, kernel and build information
    @Test
    public void theDashboardShowsTheDeviceInformation() throws Exception {
        MainActivity activity = AppDriver.startMain();
        View view = AppDriver.open(activity, R.string.nav_dashboard).getView();

        // cpu_info must equal the trimmed /proc/cpuinfo that the test process reads by absolute
        // path, while the kernel text comes from proc/version under the device directory.
        assertEquals(new String(Files.readAllBytes(new File("/proc/cpuinfo").toPath())).trim(), text(view, R.id.cpu_info));
        assertEquals(AppDriver.device("proc/version"), text(view, R.id.kernel_information));
        // Only the leading device and model lines are fixed; more build fields may follow them.
        assertTrue(text(view, R.id.device_info).startsWith(activity.getString(R.string.device, Build.DEVICE)
                + activity.getString(R.string.device_model, Build.MODEL)));
    }

    // Without root the kernel information can't be read and shows as unknown
    @Test
    public void withoutRootTheKernelIsUnknown() {
        // Renaming su to su.away takes root away. Both renames must succeed, and the finally block
        // puts su back so later tests keep root.
        File su = new File(Shell.deviceDir(), "system/xbin/su");
        File away = new File(su.getPath() + ".away");
        assertTrue(su.renameTo(away));
        try {
            MainActivity activity = AppDriver.startMain();
            View view = AppDriver.open(activity, R.string.nav_dashboard).getView();
            assertEquals(activity.getString(R.string.unknown), text(view, R.id.kernel_information));
        } finally {
            assertTrue(away.renameTo(su));
        }
    }

    // About: the version; invite shares the text; each link and credit opens its page (a toast when
    // nothing can open it); the changelog
    // opens its dialog; long presses on the credits show their toasts
    @Test
    public void aboutOpensItsLinksAndShowsItsToasts() {
        MainActivity activity = AppDriver.startMain();
        View view = AppDriver.open(activity, R.string.nav_about).getView();
        // The version name is compared as exact text.
        assertEquals("v2.6.1.0", text(view, R.id.version_name));

        AppDriver.click(view.findViewById(R.id.invite_friends));
        // getNextStartedActivity removes the intent it returns, so each click below is matched
        // with its own intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.invite_text)));

        // Every link must start a VIEW intent with an https address.
        int[] links = {R.id.paget96, R.id.alda, R.id.f4, R.id.peter, R.id.christoffer, R.id.debuffer,
                R.id.senthil360, R.id.xda_lspeed, R.id.reddit, R.id.facebook_lspeed, R.id.betaVersion, R.id.translation};
        for (int link : links) {
            AppDriver.click(view.findViewById(link));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https", page.getData().getScheme());
        }
        // With nothing on the device to open a page, the user is told
        shadowOf(activity.getApplication()).checkActivities(true);
        AppDriver.click(view.findViewById(R.id.reddit));
        assertEquals(activity.getString(R.string.exception_message), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false);

        AppDriver.click(view.findViewById(R.id.changelog));
        assertTrue(AppDriver.appears(activity, activity.getString(R.string.changelog_list)));
        AppDriver.latestDialog().dismiss();

        // The first six links are also credits; a long press on each must show the toast at the
        // same index in toasts.
        int[] credits = {R.id.paget96, R.id.alda, R.id.f4, R.id.peter, R.id.christoffer, R.id.debuffer};
        String[] toasts = {"ok ok", "tlayudas con quesillo :P", "\u00af\\_(\u30c4)_/\u00af", "Stop poking meeeee!",
                "Creates dominating and bone crushing perfection on a daily rate since year 1993.",
                "Have you thanked your breath for being alive today?"};
        for (int i = 0; i < credits.length; i++) {
            view.findViewById(credits[i]).performLongClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    // Bug report: attaching logcat saves it on the device; send composes the report with it, once
    @Test
    public void theBugReportComposesTheReportWithTheLogcat() {
        File logcat = new File(Shell.deviceDir(), "sdcard/logcat.txt");
        // The file is deleted first, so its existence after the click proves that attaching saved
        // it.
        logcat.delete();
        MainActivity activity = AppDriver.startMain();
        View view = AppDriver.open(activity, R.string.nav_bug_report).getView();

        AppDriver.click(view.findViewById(R.id.attach_logcat));
        assertTrue(AppDriver.waitFor(logcat::exists));
        assertTrue(AppDriver.prefs("app_preferences").getBoolean("attach_logcat", false));
        ((EditText) view.findViewById(R.id.describe_problem)).setText("The app closes on start");
        AppDriver.click(view.findViewById(R.id.report_bug));

        // The started intent carries the mail intent in EXTRA_INTENT, and all the checks apply to
        // that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The body starts with the typed description and a blank line, and further down it carries
        // the device model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The app closes on start\n\n"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device model: " + Build.MODEL));
        // The attachment names /sdcard/logcat.txt as the device sees it, the same file the test
        // found under Shell.deviceDir().
        assertEquals(Uri.fromFile(new File("/sdcard/logcat.txt")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sending resets attach_logcat to false, which the default of true here proves was stored.
        assertFalse(AppDriver.prefs("app_preferences").getBoolean("attach_logcat", true));

        // The choice covers one report: the next one goes without the log
        AppDriver.click(view.findViewById(R.id.report_bug));
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // The FAQ shows its questions and answers; live support opens the chat
    @Test
    public void theFaqShowsQuestionsAndAnswers() {
        MainActivity activity = AppDriver.startMain();
        View view = AppDriver.open(activity, R.string.nav_faq).getView();
        // Each question and answer string must appear on screen.
        int[] texts = {R.string.faq_root_question, R.string.faq_root_answer, R.string.faq_boot_question,
                R.string.faq_boot_answer, R.string.faq_reset_question, R.string.faq_reset_answer};
        for (int text : texts) {
            assertTrue(AppDriver.appears(activity, activity.getString(text)));
        }

        AppDriver.click(view.findViewById(R.id.live_support));
        // Live support must start a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
