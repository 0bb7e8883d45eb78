/*
 * Holds a public mutable map from string keys to Component entries, null until assigned.
 */
package registry;

import java.util.Map;

public final class ComponentRegistry {
    public Map<String, Component> components;
}
