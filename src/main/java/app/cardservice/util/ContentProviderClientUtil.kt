/*
 * Closes a ContentProviderClient either after a two-minute delay, in a coroutine launched on a
 * Dispatchers.Main scope, or at once, depending on a shared flag.
 */
package app.cardservice.util

import android.content.ContentProviderClient
import app.view.WidgetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object ContentProviderClientUtil {

    @JvmStatic
    private val delayCloseFlag = AtomicBoolean(true)

    // 标记为true时延迟2分钟再关闭client，之后直接关闭
    @JvmStatic
    fun delayCloseContentProviderClient(client: ContentProviderClient?) {
        // compareAndSet(true, true) only tests the flag, so every call made before the first
        // delayed close finishes schedules its own delay. Closes are immediate after that.
        if (delayCloseFlag.compareAndSet(true, true)) {
            WidgetUtils.wrap(Dispatchers.Main).launch {
                delay(2 * 60 * 1000L)
                delayCloseFlag.compareAndSet(true, false)
                client?.close()
            }
        } else {
            client?.close()
        }
    }
}
