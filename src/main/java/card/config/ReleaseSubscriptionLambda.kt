/*
 * For each Long it receives, resets the manager and then disposes its request subscription,
 * ignoring the value itself.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager
import io.reactivex.internal.disposables.DisposableHelper

class ReleaseSubscriptionLambda(@JvmField val manager: CardConfigurationManager) : (Long) -> Unit {
  override fun invoke(it: Long) {
    manager.reset()
    // reset runs before disposal, and nothing is disposed when requestSubscription is null.
    manager.requestSubscription?.let { observer -> DisposableHelper.dispose(observer) }
  }
}
