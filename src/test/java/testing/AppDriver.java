/*
 * Static helpers shared by the Robolectric tests. The main looper only moves when told to:
 * settle() and waitFor() advance it 100 ms at a time and sleep in real time between steps, so work
 * on other threads can finish and post its results back. Screens are reached with startMain(),
 * then open() finds a navigation item by its exact text and clicks it, and shown() returns the
 * fragment in fragment_container. find(), showing() and appears() search view trees for text.
 * device(), worldWritable() and deviceLog() read files under Shell.deviceDir().
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.brarenor.lspeedv2.jupryao.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.topjohnwu.superuser.Shell;

/**
 * Drives the app as a user does: starts the main screen as a returning user, opens a screen through
 * its navigation item, lets the main looper and the root shell's threads run, and reads what the
 * user sees and what changed on the stand-in device.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // The main screen, as the splash opens it for a returning user
    public static MainActivity startMain() {
        // Committed before the activity is built, so it already reads first_start as false on
        // create.
        prefs("app_preferences").edit().putBoolean("first_start", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    // Taps the navigation item with the given title and returns the screen it shows
    public static Fragment open(MainActivity activity, int titleRes) {
        NavigationView navigation = activity.getWindow().getDecorView().findViewById(R.id.navigation_view);
        // find() gives null when no item shows that exact text, and click() then throws
        // NullPointerException.
        click(find(navigation, activity.getString(titleRes)));
        return shown(activity);
    }

    public static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    // Runs the main looper for a while, letting background work (the root shell) finish meanwhile
    public static void settle() {
        // 10 rounds move the looper on by 1 s in all, with at least 200 ms of real sleep in
        // between.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    // Runs the main looper until the condition holds, for at most 20 s
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. The last check after the loop counts a condition that
        // came true during the final sleep.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return condition.getAsBoolean();
    }

    // The first view under root showing the text, or null
    public static TextView find(View root, CharSequence text) {
        // Matches the whole text exactly, comparing characters, so a Spanned label matches its
        // plain string. The search is depth-first in child order, so the first match in that order
        // is returned.
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Whether the activity's window or the dialog on top shows the text
    public static boolean showing(Activity activity, CharSequence text) {
        // Only the latest dialog is searched, and only while it is showing; && binds tighter than
        // ||, so a match in the activity's window is enough by itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(activity.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    // Whether the text shows within the waiting time, as work on the shell's threads finishes
    public static boolean appears(Activity activity, CharSequence text) {
        return waitFor(() -> showing(activity, text));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // A file on the stand-in device, trimmed, or "" when it is missing
    public static String device(String path) {
        File file = new File(Shell.deviceDir(), path);
        try {
            // A missing file and an empty one both give "", and surrounding whitespace is dropped.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Whether any process may write the file on the stand-in device
    public static boolean worldWritable(String path) {
        try {
            // A missing file raises NoSuchFileException, an IOException, so it comes out as
            // IllegalStateException rather than false.
            return Files.getPosixFilePermissions(new File(Shell.deviceDir(), path).toPath())
                    .contains(PosixFilePermission.OTHERS_WRITE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // What the device's own tools (reboot, svc, input, ...) were asked
    public static String deviceLog() {
        return device("data/local/tmp/device.log");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller; every later sleep then throws at once,
            // so settle() and waitFor() keep stepping the looper without pausing.
            Thread.currentThread().interrupt();
        }
    }
}
