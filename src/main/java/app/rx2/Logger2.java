/*
 * Adds no members to ClientProxy2; it only inherits the single accept callback.
 */
package app.rx2;

public interface Logger2<T> extends ClientProxy2<T> {
}
