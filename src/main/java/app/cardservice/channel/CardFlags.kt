/*
 * Keeps per-card bit flags in a concurrent map keyed by card identity. Each mask pair holds one
 * bit plus a value of 1 or -1. The preload check reads bit 2 from that map.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import java.util.concurrent.ConcurrentHashMap

/**
 * 卡片标志位管理。
 *
 * 使用位掩码标记卡片的状态。
 */
object CardFlags {

    /**
     * ENABLED_PAIR and BG_PAIR share mask 1 and differ only in the second value. SUPPORT/DISABLE
     * do the same with mask 2, and PRELOAD/NOTIFY with mask 4.
     */
    val ENABLED_PAIR = Pair(1 shl 0, 1)

    val SUPPORT_PAIR = Pair(1 shl 1, 1)

    /** 预加载标志位 */
    val PRELOAD_PAIR = Pair(1 shl 2, 1)

    val NOTIFY_PAIR = Pair(1 shl 2, -1)

    val DISABLE_PAIR = Pair(1 shl 1, -1)

    val BG_PAIR = Pair(1 shl 0, -1)

    val NONE_PAIR = Pair(0, 0)

    /** 卡片标志位映射表 */
    val cardFlags = ConcurrentHashMap<CardIdentify, Int>()

    /** 是否有预加载标志 */
    fun hasPreloadFlag(cardId: CardIdentify): Boolean {
        // A card with no entry counts as 0. For example, a stored 5 (binary 101) ANDed with 4
        // gives 4, so the result is true, while 3 ANDed with 4 gives 0, so it is false.
        return (cardFlags.getOrElse(cardId) { 0 } and PRELOAD_PAIR.first) == PRELOAD_PAIR.first
    }
}
