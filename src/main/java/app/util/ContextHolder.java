/*
 * Returns the application Context by invoking a hidden static platform method through reflection,
 * so no Context argument is needed.
 */
package app.util;

import android.content.Context;

// The application's context, for code that runs before any activity hands one over
public final class ContextHolder {
    public static Context getContext() {
        try {
            // Every reflection failure is rethrown as IllegalStateException, with the original as
            // its cause.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
