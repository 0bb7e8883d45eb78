/*
 * Pairs a date pattern with its Locale. The SimpleDateFormat field starts null and is left for
 * other code to assign.
 */
package app.poll;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PollDateFormat {
    public final String pattern;
    public final Locale locale;
    public SimpleDateFormat dateFormat;

    public PollDateFormat(final String pattern, final Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }
}
