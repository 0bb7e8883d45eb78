package card.auth

/**
 * The message text is built only when invoke is called, not at construction.
 */
class SaveCacheLog(private val list: List<String>) : () -> Any {
    override fun invoke(): Any {
        return "saveCache, list: $list"
    }
}
