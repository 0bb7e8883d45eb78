/*
 * Describes an action on a card as a force-fetch flag, a notify flag, an integer action code and
 * string parameters. The companion object holds ready-made lifecycle actions.
 */
package card.action

data class Action(
    val shouldForceFetch: Boolean,
    val shouldNotify: Boolean,
    val action: Int,
    var extraParams: Map<String, String>
) {
    /**
     * Sets shouldForceFetch to false and shouldNotify to true, so the presets below fetch only
     * when needed and always notify.
     */
    constructor(action: Int, extraParams: Map<String, String>) : this(false, true, action, extraParams)


    /**
     * Every preset uses action code 2 and differs only in its life_circle value. Because this is a
     * data class, LIFE_ADD_ON and LIFE_START compare equal.
     */
    companion object {
        val LIFE_ADD_ON = Action(2, mapOf("life_circle" to "create"))
        val LIFE_REMOVED = Action(2, mapOf("life_circle" to "destroy"))
        val LIFE_START = Action(2, mapOf("life_circle" to "create"))
        val LIFE_STOP = Action(2, mapOf("life_circle" to "stop"))

        val LIFE_RESUMED = Action(2, mapOf("life_circle" to "resume"))
        val LIFE_SHOW = Action(2, mapOf("life_circle" to "show"))
        val LIFE_HIDE = Action(2, mapOf("life_circle" to "hide"))
        val LIFE_PAUSE = Action(2, mapOf("life_circle" to "pause"))

        val LIFE_SUBSCRIBED = Action(2, mapOf("life_circle" to "subscribed"))
        val LIFE_UN_SUBSCRIBED = Action(2, mapOf("life_circle" to "unsubscribed"))

        val FETCH_ERROR = Action(2, mapOf("life_circle" to "render_fail"))
    }
}
