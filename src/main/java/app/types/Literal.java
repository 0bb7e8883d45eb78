/*
 * Marker subtype of Type2, and through it Expression, declaring nothing new.
 */
package app.types;

public interface Literal extends Type2 {

}
