/*
 * A single reset hook, which PackageChangeObserver injects and calls on each received broadcast.
 */
package com.oplus.ums.card.common.observer

/**
 * 提供重置功能
 */
interface CardStateResettable {
    fun reset()
}
