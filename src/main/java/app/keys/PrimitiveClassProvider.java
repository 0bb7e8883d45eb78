/*
 * Reports the Class object for primitive type P; B appears only in the signature.
 */
package app.keys;

public interface PrimitiveClassProvider<B, P> {
   Class<P> getPrimitiveClass();
}
