/*
 * A callback contract for logging a named event with a bundle of parameters.
 */
package analytics.crashlytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface AnalyticsListener {
    void logEvent(@NonNull String name, @NonNull Bundle parameters);
}
