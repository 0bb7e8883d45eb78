/*
 * Empty generic marker type with key type K and value type V.
 */
package app.lazy;

public interface Store<K, V> {
}
