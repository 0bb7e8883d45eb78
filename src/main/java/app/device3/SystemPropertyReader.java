/*
 * Looks up android.os.SystemProperties once when the class loads, then calls its static
 * get(String) for each request. Any failure, from a missing class to a reflection error, comes
 * back as null rather than as an exception.
 */
package app.device3;

// Reads hidden system properties through reflection.
public final class SystemPropertyReader {
    public static final Class<?> systemPropertiesClass;

    static {
        Class<?> clazz;
        try {
            clazz = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            clazz = null;
        }
        systemPropertiesClass = clazz;
    }

    public static String getSystemProperty(String str) {
        if (systemPropertiesClass == null) {
            return null;
        }
        try {
            return (String) systemPropertiesClass.getMethod("get", String.class).invoke(null, str);
        } catch (Throwable th) {
            return null;
        }
    }
}
