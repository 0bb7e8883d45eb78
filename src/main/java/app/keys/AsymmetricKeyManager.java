package app.keys;

import com.google.crypto.tink.shaded.protobuf.super__2;

public abstract class AsymmetricKeyManager<KeyProtoT extends super__2, PublicKeyProtoT extends super__2> extends KeyManager<KeyProtoT> {

   @SafeVarargs
   public AsymmetricKeyManager(KeyManager.PrimitiveFactory... factories) {
      super(factories);
   }
}
