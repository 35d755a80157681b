/*
 * Packs two unrelated jobs into one Runnable, chosen by kind. Kind 0 installs a provider into a
 * PendingProvider under its lock and then passes it to the handler taken out there. Kind 1 logs a
 * start line, clears the trim log, builds fstrim commands from the fragment's preferences, runs
 * them in order with each output going to the trim and main logs, waits two seconds, logs the
 * finish, and hands UI refresh to the host activity. The fragment's SystemTweaker and preferences
 * and the static KernelPaths locations are the state it shares.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import inject.DeferredValue;
import inject.ValueProvider;

import app.scripts.KernelPaths;

import kotlin.jvm.internal.Intrinsics;

import tasks.UiUpdateTask;

import device.settings.shell.SystemTweaker;

import app.settings.FstrimFragment;

/**
 * A Runnable with two jobs chosen by kind. With 0 it hands a provider to a PendingProvider.
 * With 1 it runs fstrim for a fragment and logs the output.
 */
public final class FsTrimTask implements Runnable {
    // Selects which of the two tasks run() performs.
    public final int kind;
    /**
     * Holds a PendingProvider for kind 0 or an FstrimFragment for kind 1; run casts by kind, so
     * the constructors are what keep them paired.
     */
    public final Object target;
    /**
     * Holds the ValueProvider for kind 0 or the ProgressDialog for kind 1.
     */
    public final Object argument;

    public FsTrimTask(PendingProvider pending, ValueProvider provider) {
        this.kind = 0;
        this.target = pending;
        this.argument = provider;
    }

    public FsTrimTask(FstrimFragment fragment, ProgressDialog dialog) {
        this.kind = 1;
        this.target = fragment;
        this.argument = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            PendingProvider pending = (PendingProvider) this.target;
            ValueProvider provider = (ValueProvider) this.argument;
            // A provider other than EmptyProvider.INSTANCE means one was already installed, so a
            // repeat run throws IllegalStateException.
            if (pending.provider != EmptyProvider.INSTANCE) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            DeferredValue.Handler handler = null;
            // The handler is taken and cleared and the provider stored in one locked step, then
            // handle runs after the lock is released so its work does not hold pending's monitor.
            synchronized (pending) {
                DeferredValue.Handler current = pending.handler;
                pending.handler = null;
                pending.provider = provider;
                handler = current;
            }
            handler.handle(provider);
        } else {
            FstrimFragment fragment = (FstrimFragment) this.target;
            ProgressDialog dialog = (ProgressDialog) this.argument;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The timestamp is taken once, so the finish line carries the same start time as the
            // opening line.
            String date = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(new Date());
            SystemTweaker startTweaker = fragment.systemTweaker;
            String startLogPath = KernelPaths.mainLogPath;
            Intrinsics.checkNotNull(startLogPath);
            startTweaker.appendToFile(startLogPath, Intrinsics.stringPlus(date, " FStrim is running.."), true, true, false);
            SystemTweaker clearTweaker = fragment.systemTweaker;
            String clearPath = KernelPaths.trimLogPath;
            Intrinsics.checkNotNull(clearPath);
            // Clearing the trim log first leaves it holding only this run's output.
            clearTweaker.removePath(clearPath, true);
            List<String> commands = new ArrayList<>();
            SharedPreferences cachePrefs = fragment.preferences;
            // Defaults enable cache, data and system and leave persist off, so untouched
            // preferences give three commands in the order /cache, /data, /system; null
            // preferences give none.
            boolean trimCache = cachePrefs != null ? cachePrefs.getBoolean("trim_cache", true) : false;
            if (trimCache) {
                // String.valueOf turns a null busybox path into the text "null" instead of
                // throwing.
                commands.add(Intrinsics.stringPlus(String.valueOf(KernelPaths.busyboxPath), " fstrim -v /cache"));
            }
            SharedPreferences dataPrefs = fragment.preferences;
            boolean trimData = dataPrefs != null ? dataPrefs.getBoolean("trim_data", true) : false;
            if (trimData) {
                commands.add(Intrinsics.stringPlus(String.valueOf(KernelPaths.busyboxPath), " fstrim -v /data"));
            }
            SharedPreferences persistPrefs = fragment.preferences;
            boolean trimPersist = persistPrefs != null ? persistPrefs.getBoolean("trim_persist", false) : false;
            if (trimPersist) {
                commands.add(Intrinsics.stringPlus(String.valueOf(KernelPaths.busyboxPath), " fstrim -v /persist"));
            }
            SharedPreferences systemPrefs = fragment.preferences;
            boolean trimSystem = systemPrefs != null ? systemPrefs.getBoolean("trim_system", true) : false;
            if (trimSystem) {
                commands.add(Intrinsics.stringPlus(String.valueOf(KernelPaths.busyboxPath), " fstrim -v /system"));
            }
            // Any exception ends the remaining commands and is only logged; the finish line,
            // dialog dismissal and UI update still follow.
            try {
                // With an empty list last is -1 and the loop is skipped; otherwise each command's
                // output is appended to the trim log, then to the main log.
                int last = commands.size() - 1;
                if (last >= 0) {
                    int index = 0;
                    do {
                        int current = index;
                        index++;
                        String execString = fragment.systemTweaker.runCommand(commands.get(current), false, true);
                        SystemTweaker trimTweaker = fragment.systemTweaker;
                        String trimLog = KernelPaths.trimLogPath;
                        Intrinsics.checkNotNull(trimLog);
                        trimTweaker.appendToFile(trimLog, execString, true, true, false);
                        SystemTweaker mainTweaker = fragment.systemTweaker;
                        String mainLog = KernelPaths.mainLogPath;
                        Intrinsics.checkNotNull(mainLog);
                        mainTweaker.appendToFile(mainLog, execString, true, true, false);
                    } while (index <= last);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("fstrim", "Not possible to trim");
            }
            try {
                // A fixed 2000 ms pause comes before the finish entry; an interruption is printed
                // and the pause ends early.
                TimeUnit.MILLISECONDS.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            SystemTweaker endTweaker = fragment.systemTweaker;
            String endLogPath = KernelPaths.mainLogPath;
            Intrinsics.checkNotNull(endLogPath);
            endTweaker.appendToFile(endLogPath, Intrinsics.stringPlus(date, " FStrim finished"), true, true, false);
            // The dialog is dismissed before hostActivity is checked, so a null activity throws
            // after the dialog has closed.
            dialog.dismiss();
            Activity activity = fragment.hostActivity;
            Intrinsics.checkNotNull(activity);
            // UiUpdateTask receives the fragment and runs on the activity's UI thread.
            activity.runOnUiThread(new UiUpdateTask(fragment));
        }
    }
}
