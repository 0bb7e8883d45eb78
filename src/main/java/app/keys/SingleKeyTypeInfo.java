/*
 * Key type info for a single key manager, reported as the private-side class. The public side
 * returns null, since no separate public manager is held.
 */
package app.keys;

public final class SingleKeyTypeInfo implements KeyManagerRegistry.KeyTypeInfo {

   public final KeyManager keyManager;

   public SingleKeyTypeInfo(KeyManager keyManager) {
      this.keyManager = keyManager;
   }

   @Override
   public final Class<?> getPublicKeyManagerClass() {
      return null;
   }

   @Override
   public final Class<?> getPrivateKeyManagerClass() {
      return this.keyManager.getClass();
   }
}
