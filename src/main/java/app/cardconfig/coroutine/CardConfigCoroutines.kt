package app.cardconfig.coroutine

import androidx.appcompat.widget.final__2
import kotlinx.coroutines.CoroutineScope

/**
 * Card Config 全局协程管理类
 */
object CardConfigCoroutines {

    val singleName = lazy {
        final__2.this__2(1, "CardCfgSingleCoroutine")
    }

    val multiName = lazy {
        final__2.this__2(4, "CardCfgCoroutine-")
    }

    /**
     * Created on first read; singleName is evaluated only at that point, and the same scope is
     * then reused.
     */
    val singleScope: CoroutineScope by lazy { CoroutineScope(singleName.value) }

    val multiScope: CoroutineScope by lazy { CoroutineScope(multiName.value) }
}
