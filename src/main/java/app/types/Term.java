/*
 * Expression subtype with no members; Instance and Reference both extend it.
 */
package app.types;

public interface Term extends Expression {

}
