/*
 * Parses date strings with a fixed pattern and an optional locale, building the SimpleDateFormat
 * on the first parse and reusing it afterwards.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateParser {

    public final String pattern;
    public final Locale locale;
    public SimpleDateFormat formatter;

    public DateParser(String pattern, Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }

    /**
     * The method is synchronized because SimpleDateFormat keeps mutable parse state, so the lock
     * covers both the lazy creation and each parse on the shared formatter.
     */
    public final synchronized Date parse(String text) throws ParseException {
        if (formatter == null) {
            // A null locale falls back to the JVM default locale through the single-argument
            // constructor.
            if (locale != null) {
                formatter = new SimpleDateFormat(pattern, locale);
            } else {
                formatter = new SimpleDateFormat(pattern);
            }
        }

        return formatter.parse(text);
    }
}
