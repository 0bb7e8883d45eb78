package com.oplus.ums.card.common.observer

/**
 * 应用安装卸载事件
 *
 * @property pkg 包名
 * @property action 事件类型，参考 [PackageChangeEvent.Best]
 */
data class PackageChangeEvent(val pkg: String, val action: Int) {
    /**
     * Values for action. Replaced packages map to UPDATED.
     */
    object Best {
        const val ADDED = 1
        const val REMOVED = 2
        const val UPDATED = 3
        const val CHANGED = 4
    }
}
