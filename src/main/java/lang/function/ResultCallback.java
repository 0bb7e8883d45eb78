/*
 * Generic interface typed by a result type, with no members.
 */
package lang.function;

public interface ResultCallback<R> {
}
