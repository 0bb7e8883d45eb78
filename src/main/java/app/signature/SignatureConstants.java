/*
 * Holds one int constant, NONE, set to zero.
 */
package app.signature;

public final class SignatureConstants  {

  public static final int NONE = 0;
}
