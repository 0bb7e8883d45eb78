/*
 * Holds one static, reassignable LogUtil created at class load.
 */
package app.defaults;

public final class SharedDefaults {

    public static LogUtil defaults = new LogUtil(false, 1, null);
}
