package app.pulldata

/**
 * Holds one pending pull request; state, puller and runnable change after creation.
 */
data class RequestActionData constructor(
    val widgetCode: String,
    val action: String,
    val requestData: String,
    var requestState: Int = 0,
    var clientPuller: String = "",
    var runnable: Runnable? = null
)
