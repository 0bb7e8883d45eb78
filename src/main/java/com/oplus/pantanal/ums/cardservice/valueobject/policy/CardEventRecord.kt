/*
 * Keeps a process-wide map from card identity to an int state, compared against CardState ordinals
 * (UNSUBSCRIBED 0 to RESUMED 3). The first record for a card is stored as given, and isResumed
 * holds only when the value equals 3.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import java.util.concurrent.ConcurrentHashMap

object CardEventRecord {

    enum class CardState {
        // 卡片未被收藏
        UNSUBSCRIBED,

        // 卡片已被收藏
        SUBSCRIBED,

        // 卡片数据已被设置（已创建）
        CREATED,

        // 卡片已可见
        RESUMED,
    }

    val eventStates = ConcurrentHashMap<CardIdentify, Int>()

    /**
     * Only lowers a stored value: with 2 stored, recordMin(id, 1) stores 1, and a later
     * recordMin(id, 3) keeps 1.
     */
    fun recordMin(cardId: CardIdentify, state: Int) {
        eventStates[cardId]?.let {
            if (state < it) {
                eventStates[cardId] = state
            }
        } ?: let {
            eventStates[cardId] = state
        }
    }

    /**
     * Only raises a stored value: with 1 stored, recordMax(id, 3) stores 3.
     */
    fun recordMax(cardId: CardIdentify, state: Int) {
        eventStates[cardId]?.let {
            if (state > it) {
                eventStates[cardId] = state
            }
        } ?: let {
            eventStates[cardId] = state
        }
    }

    fun isResumed(cardId: CardIdentify): Boolean {
        return eventStates[cardId] == CardState.RESUMED.ordinal
    }
}
