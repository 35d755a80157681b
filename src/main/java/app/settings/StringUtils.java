/*
 * Returns value1, value2 and value3 joined; str must be non-null but is not part of the result.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {
    public static String joinThree(String str, String value1, String value2, String value3) {
        Intrinsics.checkNotNull(str);
        return value1 + value2 + value3;
    }
}
