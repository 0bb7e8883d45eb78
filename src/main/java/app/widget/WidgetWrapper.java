/*
 * Subclass of CollectionsHelper that adds nothing and inherits all its behavior.
 */
package app.widget;

public class WidgetWrapper extends CollectionsHelper {
}
