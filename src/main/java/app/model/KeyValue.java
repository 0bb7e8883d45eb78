/*
 * Mutable pair of a string key and a string value held in public fields.
 */
package app.model;

public final class KeyValue {
    public String key;
    public String value;
}
