/*
 * Exposes a subject for network change events and a receiver that hands CONNECTIVITY_ACTION
 * broadcasts to NetworkChangeRunnable on the computation scheduler.
 */
package app.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description: 网络状态变化监听
 **/
@SuppressWarnings("PrivateMemberAccessBetweenOuterAndNestedClasses")
internal object NetworkMonitor {

  /**
   * 注册状态标记
   */
  private val registered = AtomicBoolean(false)

  private val connectivityRegistered = AtomicBoolean(false)

  /**
   * 网络状态变化 观察者
   */
  internal val networkChangeObservable: PublishSubject<Boolean> = PublishSubject.create()

  /**
   * 监听网络状态变化的广播
   */
  private val networkReceiver = lazy { NetworkReceiver() }

  /**
   * 监听系统网络状态变化的广播
   */
  private class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      Logger2.logd("RxNetworkMonitor", "onReceive.network changed.")
      // Each matching broadcast gets a new NetworkChangeRunnable built with the context it arrived
      // with; other actions and a null intent are ignored.
      if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
        Schedulers.computation().scheduleDirect(NetworkChangeRunnable(context))
      }
    }
  }

}
