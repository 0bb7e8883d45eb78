/*
 * Base for key managers. The constructor indexes primitive factories by the primitive class each
 * one produces, and subclasses report their key type string. The resulting map is read-only, so
 * callers can look up a factory by class but cannot add one later.
 */
package app.keys;


import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class KeyManager<KeyProtoT> {
  public final Map<Class<?>, KeyManager.PrimitiveFactory<?, KeyProtoT>> primitiveFactories;

  @SafeVarargs
  public KeyManager(KeyManager.PrimitiveFactory... primitiveFactories) {
    HashMap<Class<?>, KeyManager.PrimitiveFactory<?, KeyProtoT>> factories = new HashMap<>();
    for (KeyManager.PrimitiveFactory<?, KeyProtoT> factory : primitiveFactories) {
      // Duplicate classes are rejected: two factories for the same primitive class throw
      // IllegalArgumentException naming that class.
      if (factories.containsKey(factory.primitiveClass)) {
        throw new IllegalArgumentException(
            "KeyTypeManager constructed with duplicate factories for primitive "
                + factory.primitiveClass.getCanonicalName());
      }
      factories.put(factory.primitiveClass, factory);
    }
    if (primitiveFactories.length > 0) {
      Objects.requireNonNull(primitiveFactories[0]);
    }
    this.primitiveFactories = Collections.unmodifiableMap(factories);
  }

  public abstract static class PrimitiveFactory<PrimitiveT, KeyT> {
    public final Class<PrimitiveT> primitiveClass;

    public PrimitiveFactory(Class<PrimitiveT> primitiveClass) {
      this.primitiveClass = primitiveClass;
    }
  }

  public abstract String getKeyType();

}
