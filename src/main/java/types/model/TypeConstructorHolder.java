package types.model;

/**
 * Exposes both the raw type and its constructor.
 */
public interface TypeConstructorHolder {
    KotlinType getRawType();

    TypeConstructor getConstructor();
}
