/*
 * Reads boolean Android system properties through reflection on the hidden SystemProperties class,
 * which is looked up once when the object loads.
 */
package app.prinodor.holder

import android.util.Log

/**
 * Description: 用反射获取 android.os.SystemProperties
 **/
object SystemPropertiesReader {

    /**
     * Null when the class is absent, which makes every lookup return false.
     */
    val systemPropertiesClass = try {
        Class.forName("android.os.SystemProperties")
    } catch (e: ClassNotFoundException) {
        Log.e("SystemProperty", e.message ?: "findClassError")
        null
    }

    fun getBooleanProperty(
        key: String
    ): Boolean {
        val systemPropertiesClass = systemPropertiesClass ?: return false
        return try {
            // getBoolean is found on each call, with false as its default; any error also returns
            // false.
            systemPropertiesClass.getMethod(
                "getBoolean",
                String::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(null, key, false) as Boolean
        } catch (throwable: Throwable) {
            Log.e("SystemProperty", throwable.message ?: "getBooleanError")
            false
        }
    }

}
