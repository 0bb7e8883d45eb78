/*
 * Builds a log message for a failed numeric parse of the AppExitTime setting, combining the key,
 * the raw value and the exception's toString only when get is called.
 */
package app.settings;

import app.card.provider.ExceptionSource;

public final class LongParseFailure implements ExceptionSource {
    public final NumberFormatException exception;
    public final String key = "AppExitTime";
    public final String value;

    public LongParseFailure(String str, NumberFormatException numberFormatException) {
        this.value = str;
        this.exception = numberFormatException;
    }

    @Override
    public Object get() {
        StringBuilder sb = new StringBuilder();
        sb.append("getLong key=");
        sb.append(this.key);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", exception=");
        sb.append(this.exception.toString());
        return sb.toString();
    }
}
