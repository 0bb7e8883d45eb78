/*
 * On an error while reading the database cache status, logs it and disposes the manager's pending
 * request subscription.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager
import card.display.LogUtil
import io.reactivex.internal.disposables.DisposableHelper

class DbCacheStatusErrorLambda(@JvmField val manager: CardConfigurationManager) :
  (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    LogUtil.logError(error, StringBuilder("getCardConfigDbCacheStatus: error = "), "CardConfigurationManager")
    // Nothing is disposed when requestSubscription is null.
    manager.requestSubscription?.let { observer -> DisposableHelper.dispose(observer) }
  }
}
