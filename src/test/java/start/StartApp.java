/*
 * Launches the app's launcher activity and follows the chain of activities it opens, then saves a
 * picture of the last one. An activity counts as handing over only when it is finishing after
 * starting another. The first wait is 30 s, every later wait 5 s. The loop stops when nothing more
 * is started, or when the starter stays open. The chosen activity's decor view is then drawn into
 * a bitmap; NATIVE graphics mode makes that drawing produce real pixels for the PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brarenor.lspeedv2.jupryao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does and follows the activities it starts itself, then prints the
 * screen it lands on and saves a PNG of it (target/start.png, or -Dstart.png=FILE). A returning
 * user is assumed; -Dstart.intro=true starts as a fresh install, which lands on the introduction.
 * Not part of the test suite: run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property and gives false when it is unset, so by
        // default the run starts as a returning user.
        if (!Boolean.getBoolean("start.intro")) {
            context.getSharedPreferences("app_preferences", 0).edit().putBoolean("first_start", false).commit();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        // The splash screen waits for the root shell; later screens start theirs at once
        long wait = 30_000;
        while (true) {
            Intent next = awaitNextStarted(activity, wait);
            // After the first handover the wait drops to 5 s for every later screen.
            wait = 5_000;
            // Also stops when the activity finishes without starting anything; the finishing
            // activity is then the one described and drawn.
            if (next == null || !activity.isFinishing()) {
                // Whatever it started beside itself (a helper such as the GPU info reader) is named
                if (next != null) {
                    System.out.println("Also started: " + simpleName(next));
                }
                break;
            }
            System.out.println(activity.getClass().getSimpleName() + " -> " + simpleName(next));
            activity = launch(next);
        }
        settle();
        System.out.println("Landed on: " + describe(activity));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        View decor = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup() and the settling, so its size is the screen
        // size used for the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The component must name an Activity subclass, otherwise asSubclass throws
        // ClassCastException; setup() runs the activity through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Runs the main looper (animations, posted work) until the activity starts another, for at most
    // the given milliseconds; work on other threads (the root shell) goes on meanwhile
    private static Intent awaitNextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns; it is checked before
            // isFinishing, so an activity that starts another and finishes in the same step still
            // hands over.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (activity.isFinishing()) {
                return null;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * 20 rounds move the main looper on by 2 s in all, with at least 400 ms of real sleep for work
     * on other threads.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String simpleName(Intent intent) {
        String name = intent.getComponent().getClassName();
        // For "a.b.MainActivity" this gives "MainActivity"; a name without a dot gives index 0, so
        // it comes back whole.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String describe(Activity activity) {
        String screen = activity.getClass().getSimpleName();
        // Null when no fragment sits in fragment_container; only the activity's name is printed
        // then.
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        return shown == null ? screen : screen + " showing " + shown.getClass().getSimpleName();
    }
}
