package com.oplus.ums.card.common.observer

/**
 * 状态回调
 */
interface CardStateListener {
    /**
     * 状态变化回调，无法保证回调的执行线程，根据实际情况决定
     */
    fun onStateChanged(event: PackageChangeEvent)
}
