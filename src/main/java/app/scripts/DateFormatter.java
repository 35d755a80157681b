/*
 * Formats epoch milliseconds for log lines as bracketed text in the device's time zone and locale.
 */
package app.scripts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    //Formats a time for the log as [HH:mm:ss dd-MM-yyyy], leaving out the time or the date if asked
    public static String formatTimestamp(long timestamp, boolean withDate, boolean withTime) {
        String pattern = withTime && withDate ? "HH:mm:ss dd-MM-yyyy" : withTime ? "HH:mm:ss" : withDate ? "dd-MM-yyyy" : "";
        // A new SimpleDateFormat is built on each call, so no formatter is shared across threads.
        // With only withTime set, a time of 14:05:09 gives [14:05:09].
        return "[" + new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp)) + "]";
    }
}
