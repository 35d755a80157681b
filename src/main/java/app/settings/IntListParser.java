/*
 * Parses one decimal token and appends it to the list; bad input throws NumberFormatException, and
 * nothing is added.
 */
package app.settings;

import java.util.ArrayList;

public final class IntListParser {
   public static void parseIntInto(String token, ArrayList values) {
      values.add(Integer.valueOf(Integer.parseInt(token)));
   }
}
