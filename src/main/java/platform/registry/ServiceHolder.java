/*
 * Holds a public map from string keys to ServiceEntry objects; the field starts as null.
 */
package platform.registry;

import java.util.Map;

public final class ServiceHolder {
   public Map<String, ServiceEntry> services;
}
