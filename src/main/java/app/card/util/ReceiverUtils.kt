/*
 * Registers broadcast receivers from a coroutine on a shared scope, so that only senders holding a
 * given permission can reach them. A null receiver is skipped silently.
 */
package app.card.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch

/**
 * 安全的注册广播接收器
 */
object ReceiverUtils {

  private val mainHandler = Handler(Looper.getMainLooper())

  fun Context.registerSafeReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?) {
    receiver ?: return
    receiver.registerSafeReceiver(this, filter)
  }

  private fun BroadcastReceiver.registerSafeReceiver(context: Context, intentFilter: IntentFilter?) {
    // Registration is launched asynchronously, so the receiver may not be registered yet when the
    // call returns.
    CardConfigCoroutines.getMultiScope().launch {
      // 带权限注册，只接收持有该权限的发送方的广播
      context.registerReceiver(
        this@registerSafeReceiver,
        intentFilter,
        "oppo.permission.OPPO_COMPONENT_SAFE",
        null
      )
    }
  }

}
