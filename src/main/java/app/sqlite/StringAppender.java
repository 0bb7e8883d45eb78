/*
 * Starts a fresh StringBuilder holding prefix then suffix, left open for more appends.
 */
package app.sqlite;

//String加法
public final class StringAppender {
  public static StringBuilder concat(String prefix, String suffix) {
    return new StringBuilder().append(prefix).append(suffix);
  }
}
