/*
 * Kotlin function that casts its argument to Logger2.SupplierHolder and returns the result of
 * invoking that holder's supplier.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeAdapter implements Function1 {
    @Override
    public final Object invoke(Object holder) {
        Function0 supplier = ((Logger2.SupplierHolder)holder).supplier;
        return supplier.invoke();
    }
}
