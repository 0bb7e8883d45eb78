/*
 * Holds the latest database operation status in a BehaviorSubject and publishes a new value only
 * when it differs from the current one.
 */
package card.config2

import app.log2.CardLog

/**
 * @description 卡片配置数据库操作状态
 */
class CardConfigDbStatus {
    val statusSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.create()

    init {
        CardLog.debugChunked("CardConfigDBStatusManager", "init")
    }

    /**
     * @param status 状态
     */
    fun notifyDataChangeStatus(status: Boolean) {
        // The subject starts empty, so value is null and the first call always emits; repeated
        // equal statuses are dropped.
        val oldStatus = statusSubject.value
        val newStatus: Boolean = status
        CardLog.debugChunked("CardConfigDBStatusManager", "notifyDataChangeStatus new:$newStatus,old:$oldStatus")
        if (oldStatus != newStatus) {
            statusSubject.onNext(status)
        }
    }
}
