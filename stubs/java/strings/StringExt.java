/*
 * Stand-in for the Kotlin standard library's String.replace under the shrunk name the fstrim
 * scheduler calls (strings.StringExt, the library's StringsKt), handing on to the real one.
 */
package strings;

/**
 * replace as compiled code calls it with its default arguments: bit 4 of the mask leaves ignoreCase
 * at its default, false.
 */
public final class StringExt {
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
