package com.oplus.ums.card.common.observer

/**
 * 包隐藏/可见改变事件
 *
 * @property pkg 开启隐藏/可见的包名
 * @property hideIcon 是否隐藏
 */
data class AccessStateChange(val pkg: String, val hideIcon: Boolean)
