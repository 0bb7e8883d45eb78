/*
 * Producer whose subscribe ignores the required flag. It returns a new subscription each time,
 * carrying Kotlin's shared empty list and false.
 */
package app.lazy;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class EmptyProducer extends Logger2.AbstractProducer<Object> {
    public final Object emptyValue;

    @Override
    public final Logger2.Subscription<Object> subscribe(boolean required) {
        Object value = this.emptyValue;
        return new Logger2.Subscription<Object>(value, false);
    }

    public EmptyProducer(Logger2 owner, Function0 function) {
        super(owner, function);
        EmptyList emptyList = EmptyList.INSTANCE;
        this.emptyValue = emptyList;
    }
}
