/*
 * Holds one raw, unsynchronized HashMap, created empty with each instance.
 */
package app.resource;

import java.util.HashMap;

public final class ResourceCache {

    public final HashMap cache = new HashMap();

    public ResourceCache() {
    }

}
