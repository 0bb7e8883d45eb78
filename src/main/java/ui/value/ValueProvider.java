/*
 * Supplies a String value through getValue.
 */
package ui.value;

public interface ValueProvider {
  String getValue();
}
