/*
 * Registers card configurations from the server. For any kind other than 0, it casts the argument
 * to CardConfigurationManager and subscribes a LambdaObserver to the status repository's cloud
 * result stream. It then stores that observer in pendingCallbacks under the current time and asks
 * the status repository to fetch all data from the server. Kind 0 runs TaskHooks.onRun on the
 * argument instead.
 */
package app.cardtask

import app.card2.ErrorReporter
import app.limit.Logger2
import card.config.FunctionConsumerAdapter
import card.config.RegisterConfigErrorHandler
import card.config.RegisterConfigResultHandler
import com.oplus.ums.card.configuration.repository.CardConfigurationManager
import io.reactivex.internal.observers.LambdaObserver

class CardConfigRegisterTask(private val arg: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                TaskHooks.onRun(arg)
                // this branch always ends in a NullPointerException
                throw NullPointerException()
            }

            else -> {
                // Throws ClassCastException if arg is not a CardConfigurationManager.
                val repo = arg as CardConfigurationManager
                syntheticCardConfigurationStatusRepository(repo)
            }
        }
    }

    private fun syntheticCardConfigurationStatusRepository(repo: CardConfigurationManager) {
        val cardConfigurationStatusRepository = repo
        val mCallback = CardConfigurationManager.ServerKeyCallback(cardConfigurationStatusRepository)
        // This one timestamp is the logged value, the pendingCallbacks key and the value given to
        // both the result and error handlers, which ties this registration together.
        val nowVal = System.currentTimeMillis()
        Logger2.log(
            "CardConfigurationManager",
            "registerCardConfigsFromServer() " + nowVal + " map size: " + cardConfigurationStatusRepository.pendingCallbacks.size
        )
        val pendingCallbacks = cardConfigurationStatusRepository.pendingCallbacks
        val valueOf = nowVal

        val observableMap = cardConfigurationStatusRepository.statusRepository.getCloudCardConfigResult()
        val allConfigs = cardConfigurationStatusRepository.configStore.getAllConfigs()
        val obServeOn = observableMap.observeOn(allConfigs)
        val resultHandler = RegisterConfigResultHandler(nowVal, cardConfigurationStatusRepository, mCallback)
        val onNext = FunctionConsumerAdapter(resultHandler)
        val errorHandler = RegisterConfigErrorHandler(cardConfigurationStatusRepository, mCallback, nowVal)
        val onError = ErrorReporter(errorHandler, 1)
        val observer = LambdaObserver(onNext, onError)
        // The subscription and the pendingCallbacks entry are both in place before
        // getAllDataFromServer is called, so the observer is attached when the request starts.
        obServeOn.subscribe(observer)
        pendingCallbacks.put(valueOf, observer)
        cardConfigurationStatusRepository.statusRepository.getAllDataFromServer()
    }
}
