/*
 * Empty interface that declares no methods; implementing it adds no behavior.
 */
package ui.shadow;

public interface Marker {
}
