package LogTags

object StringUtils {
    /** [first] followed by [second]; a null part is written as "null", as string concatenation does. */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
