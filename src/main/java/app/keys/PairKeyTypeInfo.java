/*
 * Key type info for a key pair: it holds the private-key and public-key managers and reports the
 * runtime class of each, so both sides of the pair can be identified.
 */
package app.keys;

public final class PairKeyTypeInfo implements KeyManagerRegistry.KeyTypeInfo {

   public final AsymmetricKeyManager privateManager;

   public final KeyManager publicManager;

   public PairKeyTypeInfo(AsymmetricKeyManager privateManager, KeyManager publicManager) {
      this.privateManager = privateManager;
      this.publicManager = publicManager;
   }

   @Override
   public final Class<?> getPublicKeyManagerClass() {
      return this.publicManager.getClass();
   }

   @Override
   public final Class<?> getPrivateKeyManagerClass() {
      return this.privateManager.getClass();
   }
}
