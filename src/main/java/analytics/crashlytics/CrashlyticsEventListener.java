package analytics.crashlytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Analytics listener used when Firebase Analytics is not available; events are only reported
 * as skipped in the debug log.
 */
public class CrashlyticsEventListener implements AnalyticsListener {
    @Override
    public void logEvent(@NonNull String name, @NonNull Bundle parameters) {
        // The message is written only when the tag is loggable at DEBUG. The name and parameters
        // are never read.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }
}
