/*
 * Holds listeners in a LinkedHashSet, which drops duplicates and keeps insertion order.
 */
package app.registry2;

import java.util.LinkedHashSet;

public final class ListenerRegistry {
    public final LinkedHashSet listeners = new LinkedHashSet<>();
}
