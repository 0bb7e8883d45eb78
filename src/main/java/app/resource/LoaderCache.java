/*
 * Holds one mutable, untyped, unsynchronized HashMap of entries.
 */
package app.resource;

import java.util.HashMap;

public final class LoaderCache {
    public final HashMap entries = new HashMap<>();
}
