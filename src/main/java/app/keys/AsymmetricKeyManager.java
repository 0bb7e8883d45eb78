/*
 * Key manager base for key pairs; it passes its factories unchanged to KeyManager.
 */
package app.keys;


public abstract class AsymmetricKeyManager<KeyProtoT, PublicKeyProtoT> extends KeyManager<KeyProtoT> {

   @SafeVarargs
   public AsymmetricKeyManager(KeyManager.PrimitiveFactory... factories) {
      super(factories);
   }
}
