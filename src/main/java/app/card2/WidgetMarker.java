/*
 * An empty interface; implementing it adds no methods or behavior.
 */
package app.card2;

public interface WidgetMarker {
}
