package com.oplus.ums.card.common.observer

/**
 * 包隐藏状态控制器
 *
 */
interface CardObserverSource {
    /**
     * 初始化
     *
     */
    fun reset()

    /**
     * 获取观察者
     */
    fun getPendingUpdates(): io.reactivex.Observable<AccessStateChange>

    /**
     * 获取隐藏的包名列表
     */
    fun getCardIds(): List<String>

    /**
     * 返回当前所有启用隐藏应用的用户及其隐藏包名
     */
    fun getCounts(): Map<String, Int>
}
