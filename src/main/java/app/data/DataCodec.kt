package app.data

/**
 * Widget codes of the channel are "<cardType>&<cardIndex>&<hostId>" (the callback id without its
 * "card:" prefix); the statistics listener is told the card type.
 */
object DataCodec {

    /**
     * "5&2&1" gives "5". A code without '&' is returned whole.
     */
    @JvmStatic
    fun decode(widgetCode: String): String = widgetCode.substringBefore('&')
}
