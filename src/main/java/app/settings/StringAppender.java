/*
 * Joins name, index and tail, e.g. ("cpu", 3, ',') gives "cpu3,"; returns the builder so callers
 * can keep appending.
 */
package app.settings;

public final class StringAppender {
   public static StringBuilder concatWithIndex(String name, int index, char tail) {
      return new StringBuilder()
         .append(name)
         .append(index)
         .append(tail);
   }
}
