/*
 * Holds one pull request: the fixed widget code, action and request data, plus a mutable state,
 * puller name and the timeout runnable that PullDataManager cancels. equals and hashCode cover all
 * six properties, so changing requestState, clientPuller or runnable changes both, and an instance
 * used as a hash key must not be mutated.
 */
package app.user

class RequestActionData(
    val widgetCode: String,
    val action: String,
    val requestData: String,
) {
    var requestState: Int = 0
    var clientPuller: String = ""
    var runnable: Runnable? = null

    override fun toString(): String {
        return "RequestActionData(widgetCode=$widgetCode, action=$action, requestData=$requestData, " +
            "requestState=$requestState, clientPuller=$clientPuller, runnable=$runnable)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestActionData) return false

        if (widgetCode != other.widgetCode) return false
        if (action != other.action) return false
        if (requestData != other.requestData) return false
        if (requestState != other.requestState) return false
        if (clientPuller != other.clientPuller) return false
        // Runnables compare with their own equals, which is identity unless overridden.
        if (runnable != other.runnable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = widgetCode.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + requestData.hashCode()
        result = 31 * result + requestState.hashCode()
        result = 31 * result + clientPuller.hashCode()
        result = 31 * result + (runnable?.hashCode() ?: 0)
        return result
    }
}
