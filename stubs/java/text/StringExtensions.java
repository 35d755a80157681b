/*
 * Stand-in for the Kotlin standard library's text functions under the shrunk name the backup
 * listeners call (text.StringExtensions, the library's StringsKt), handing on to the real ones.
 */
package text;

import kotlin.text.StringsKt;

public final class StringExtensions {
    // endsWith(suffix, ignoreCase) with its defaults mask; bit 2 means ignoreCase takes its default
    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }
}
