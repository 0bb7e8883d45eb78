package app.log

object NoOpListener {
    /** A one-element list holding [name], the form the name filters take. */
    @JvmStatic
    fun toNameList(name: String): List<String> = listOf(name)

    /** Closes [closeable], ignoring a failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
