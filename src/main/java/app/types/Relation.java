/*
 * Declares one boolean test, isSameKind, over a pair of Type2 values.
 */
package app.types;

public interface Relation {

    boolean isSameKind(Type2 first, Type2 second);
}
