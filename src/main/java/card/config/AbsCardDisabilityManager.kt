package card.config

import app.card2.CardEventHandlers
import app.log2.CardLog
import com.oplus.ums.card.common.track.CardConfigMonitor
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

/**
 * Subclasses must be CardEventHandlers; both overrides cast this to reach its handlers.
 */
abstract class AbsCardDisabilityManager : LocalCardConfigRepo {

  val changeSignal: io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create()

  override fun saveLocalConfig(localConfig: AppLocalCardConfig): Boolean {
    var changed = false
    // Every handler is asked, even after one has reported a change.
    (this as CardEventHandlers).handlers.forEach {
      changed = changed or it.saveLocalConfig(localConfig)
    }
    return changed
  }

  override fun clearLocalConfig() {
    (this as CardEventHandlers).handlers.forEach {
      // Registers a listener on each handler; every later change tracks channel 6 and emits true.
      it.doOnLocalConfigChange {
        CardLog.debugChunked("AbsCardDisabilityManager", "card config change called")
        CardConfigMonitor.trackChannel(6)
        changeSignal.onNext(true)
      }
    }
  }

  /**
   * Exposes the same signal that config changes emit on.
   */
  override fun observeInitialized(): io.reactivex.Observable<Boolean> = changeSignal
}
