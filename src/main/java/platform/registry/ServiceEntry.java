/*
 * Empty final class used as the value type in ServiceHolder's map.
 */
package platform.registry;

public final class ServiceEntry {
}
