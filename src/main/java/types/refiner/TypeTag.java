/*
 * Empty generic class with no members, carrying only its type parameter.
 */
package types.refiner;

public final class TypeTag<T> {}
