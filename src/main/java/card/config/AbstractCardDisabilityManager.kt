/*
 * Base for card config providers. It reports whether any handler is active for a local card config
 * and exposes config changes as a stream. registerChangeCallbacks has to run before changes can be
 * observed, because it hooks every handler so that later local changes reach observeEnabled
 * subscribers.
 */
package card.config

import app.card.filter.CardConfigProviderImpl
import app.limit.Logger2
import app.rx2.StateFlow
import io.reactivex.subjects.PublishSubject
import com.oplus.ums.card.common.track.CardConfigMonitor
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

abstract class AbstractCardDisabilityManager : ConfigStateSource {
    private val changeSubject = PublishSubject.create<Boolean>()

    /**
     * Backed by a PublishSubject, so subscribers get no current value, only changes emitted after
     * they subscribe.
     */
    override fun observeEnabled(): StateFlow<Boolean> {
        return changeSubject
    }

    override fun isConfigured(appLocalCardConfig: AppLocalCardConfig): Boolean {
        // Both methods cast this to CardConfigProviderImpl and throw for any other subclass. With
        // no handlers the result is false, and since or does not short-circuit, isActive runs on
        // every handler.
        return (this as CardConfigProviderImpl).handlers.fold(false) { result, value -> result or value.isActive(appLocalCardConfig) }
    }

    override fun registerChangeCallbacks() {
        for (handler in (this as CardConfigProviderImpl).handlers) {
            // Registered on each handler; every later change tracks channel 6 and emits true.
            val configChangedCallback: () -> Unit = {
                Logger2.debug("AbsCardDisabilityManager", "card config change called")
                CardConfigMonitor.reportChannelEvent(6)
                changeSubject.onNext(true)
            }
            handler.doOnLocalConfigChange(configChangedCallback)
        }
    }
}
