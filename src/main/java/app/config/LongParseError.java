/*
 * Supplies a message, built only when get() is called, describing a failed parse of the value
 * under the fixed key "AppExitTime". The message combines that key, the raw string and the
 * exception's text, so get() needs a non-null exception.
 */
package app.config;

import app.data.callback.Supplier;

public final class LongParseError implements Supplier {
    public final String key = "AppExitTime";
    public final String value;
    public final NumberFormatException exception;

    public LongParseError(String str, NumberFormatException numberFormatException) {
        this.value = str;
        this.exception = numberFormatException;
    }

    @Override
    public final Object get() {
        return "getLong key=" + this.key + ", value=" + this.value + ", exception=" + this.exception.toString();
    }
}
