package app.login

import com.oplus.ums.card.middle.login.LoginUserInfo

/**
 * 缓存的账户信息。
 *
 * @param timestamp 缓存时间戳
 * @param info 缓存的账户信息
 */
data class CachedAccountInfo(
    val timestamp: Long,
    val info: LoginUserInfo
)
