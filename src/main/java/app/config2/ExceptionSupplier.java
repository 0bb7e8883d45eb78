/*
 * When constructed, captures the object in LogHolder.exception and later supplies its toString
 * text as the log value.
 */
package app.config2;

import app.card.provider.ExceptionSource;
import app.log.LogHolder;

public final class ExceptionSupplier implements ExceptionSource, LogHolder.ValueSupplier {

    public final Object exception = LogHolder.exception;

    @Override
    public final Object get() {
        // Throws ClassCastException if the captured object is not an Exception, and
        // NullPointerException if it is null.
        return ((Exception) exception).toString();
    }
}
