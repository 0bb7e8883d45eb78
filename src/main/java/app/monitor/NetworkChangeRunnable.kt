package app.monitor

import android.content.Context
import app.limit.Logger2
import app.network.NetworkUtils

/**
 * @Description: 网络状态变化后的处理: tells the observers whether a network is connected now.
 **/
internal class NetworkChangeRunnable(private val context: Context) : Runnable {

  override fun run() {
    val connected = NetworkUtils.isNetworkConnected(context)
    Logger2.logd("RxNetworkMonitor", "onNetworkChanged, connected:$connected")
    NetworkMonitor.networkChangeObservable.onNext(connected)
  }
}
