/*
 * Turns a continuation into a TypeHolder. It reuses the holder a WrappedTypeProvider supplies when
 * that holder is usable, and otherwise builds a new holder tagged 1 for plain continuations or 2
 * for providers.
 */
package util.collect;

import holder.TypeHolder;

import provider.WrappedTypeProvider;

import kotlin.coroutines.Continuation;

public final class TypeWrappers {
    public static TypeHolder wrap(Continuation continuation) {

        if (!(continuation instanceof WrappedTypeProvider))  return new TypeHolder<>(continuation, 1);
        TypeHolder<?> typeHolderOrNull = ((WrappedTypeProvider) continuation).getTypeHolder();
        if (typeHolderOrNull != null) {
            //noinspection ConstantValue
            if (!typeHolderOrNull.isUsable()) typeHolderOrNull = null;
            if (typeHolderOrNull != null) return typeHolderOrNull;
        }
        return new TypeHolder<>(continuation, 2);
    }

}
