/*
 * Holds an Android Context and a volatile flag marking initialization.
 */
package app.context2;

import android.content.Context;

public final class ContextHolder {
    public static ContextHolder instance;

    public Context context;
    public volatile boolean initialized = false;
}
