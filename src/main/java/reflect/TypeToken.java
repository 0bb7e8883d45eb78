/*
 * Captures a full generic Type, either from the type argument of an anonymous subclass or from an
 * explicitly passed Type. It stores the type's canonical form, raw class and hash. Equality
 * compares canonical types through Gson's helpers, so tokens for the same type are equal however
 * they were created.
 */
package reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    /**
     * Hash of the canonical type, computed once, which keeps hashCode consistent with equals.
     */
    public final int hash;
    public final Type type;

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }


    public TypeToken() {
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) genericSuperclass;
            // Accepts only a direct subclass such as new TypeToken<List<String>>() {}, whose first
            // type argument becomes the captured type.
            if (parameterized.getRawType() == TypeToken.class) {
                this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.type);
                this.hash = this.type.hashCode();
                return;
            }
        }

        // Reached when the subclass has no type argument, or when its generic signature is
        // missing.
        if (genericSuperclass == TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }

        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    public TypeToken(Type type) {
        super();
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
}
