/*
 * Empty type used as the value in ComponentRegistry's map.
 */
package registry;

public final class Component {
}
