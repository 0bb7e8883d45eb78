package types.model;

public interface Substitutable {
    /**
     * Returns the substituted form of the given type.
     */
    public abstract KotlinType substituteType(KotlinType type);

    public abstract boolean isError();
}
