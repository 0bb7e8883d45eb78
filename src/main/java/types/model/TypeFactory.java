/*
 * Creates a TypeInstance from a TypeSource.
 */
package types.model;

import app.meta.TypeSource;

public interface TypeFactory {
    public abstract TypeInstance createType(TypeSource source);
}
