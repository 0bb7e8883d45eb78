package com.oplus.ums.card.common.observer

/**
 * 状态控制器
 */
interface CardController {
    /**
     * 重置
     */
    fun reset()

    /**
     * 注册回调
     * @param callback 回调
     * @param priority 优先级，数字越小，优先级越高
     */
    fun register(callback: CardStateListener, priority: Int)

    /**
     * 可订阅的对象
     */
    val stateFlow: io.reactivex.Observable<PackageChangeEvent>
}
