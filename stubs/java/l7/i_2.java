/*
 * Stand-in for the Kotlin standard library's text functions under the shrunk name the code calls
 * (l7.i_2, the library's StringsKt), handing on to the real ones.
 */
package l7;

import kotlin.text.StringsKt;

public final class i_2 {
    // contains(other, ignoreCase) with its defaults mask; bit 2 means ignoreCase takes its default
    public static boolean t(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
