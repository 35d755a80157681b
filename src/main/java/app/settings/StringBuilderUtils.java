/*
 * Appends the four values in order to sb and returns its whole text, earlier contents included.
 */
package app.settings;

public final class StringBuilderUtils {
    public static String appendAll(StringBuilder sb, String value1, char value2, String value3, String value4) {
        sb.append(value1);
        sb.append(value2);
        sb.append(value3);
        sb.append(value4);
        return sb.toString();
    }
}
