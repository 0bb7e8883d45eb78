package pellanor.util

import android.content.Context

object LogFormatter {
    /**
     * The message as one log line: line breaks become spaces so a message cannot start lines of
     * its own. Null stays null.
     */
    @JvmStatic
    fun format(message: String?): String? = message?.replace("\r\n", " ")?.replace('\n', ' ')?.replace('\r', ' ')

    /** The package name of [context], used in log prefixes; "null" without a context. */
    @JvmStatic
    fun contextName(context: Context?): String = context?.packageName.toString()

    /**
     * The file of the first dex element of a class loader's DexPathList (its "dexElements"
     * array), read by reflection; null when there is none or it cannot be read.
     */
    @JvmStatic
    fun firstDexFileName(pathList: Any?): String? {
        if (pathList == null) return null
        return runCatching {
            val elementsField = pathList.javaClass.getDeclaredField("dexElements")
            elementsField.isAccessible = true
            val first = (elementsField.get(pathList) as? Array<*>)?.firstOrNull() ?: return null
            val pathField = first.javaClass.getDeclaredField("path")
            pathField.isAccessible = true
            (pathField.get(first) as? java.io.File)?.path
        }.getOrNull()
    }
}
