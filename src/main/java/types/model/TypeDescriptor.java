/*
 * Contract for a classifier-keyed type element: a supertype reference, a classifier key, type
 * parameters, an abstractness flag and a collection of types. TypeKeyed builds its equality and
 * hashing on the key and the parameter count.
 */
package types.model;

import app.descriptor.ClassifierDescriptor;
import app.descriptor.TypeParameter;
import app.meta.SupertypeRef;
import app.types.Element;

import java.util.Collection;
import java.util.List;

public interface TypeDescriptor extends Element {
    public abstract SupertypeRef getSupertype();

    public abstract ClassifierDescriptor getKey();

    public abstract List<TypeParameter> getParameters();

    public abstract boolean isAbstract();

    public abstract Collection<KotlinType> getTypes();
}
