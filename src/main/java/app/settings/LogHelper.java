/*
 * Prefixes a message with the current time, formatted with the requested date and time parts, and
 * appends it to logPath through SystemTweaker. The three write flags are passed on unchanged.
 */
package app.settings;

import app.scripts.DateFormatter;
import device.settings.shell.SystemTweaker;

public final class LogHelper {
    public static void logEntry(boolean withDate, boolean withTime, String message, SystemTweaker systemTweaker, String logPath, boolean firstWriteFlag, boolean secondWriteFlag, boolean thirdWriteFlag) {
        systemTweaker.appendToFile(logPath, DateFormatter.formatTimestamp(System.currentTimeMillis(), withDate, withTime) + message, firstWriteFlag, secondWriteFlag, thirdWriteFlag);
    }
}
