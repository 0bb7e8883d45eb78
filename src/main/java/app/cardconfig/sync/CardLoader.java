/*
 * Declares no members of its own, so everything comes from WidgetMarker.
 */
package app.cardconfig.sync;

import app.card2.WidgetMarker;

public interface CardLoader<T> extends WidgetMarker {
}
