/*
 * Expression subtype with no members, the base that Literal and Variable extend.
 */
package app.types;

public interface Type2 extends Expression {

}
