package login

import app.log2.CardLog
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.ums.card.middle.login.UCAccountProxy
import kotlin.coroutines.cancellation.CancellationException

/**
 * 读取账号信息（带异常保护）。
 * 失败时记录日志并返回 null。
 */
suspend fun UCAccountProxy.fetchAccountInfo(): SignInAccount? {
    // Cancellation is rethrown; any other Throwable is logged and turned into null.
    return runCatching { getUCAccountInfoImpl() }
        .onFailure { t ->
            if (t is CancellationException) throw t
            CardLog.logLazy("UCAccountProxy") {
                LogTags.StringBuilderFactory.create("getUCAccountInfoImpl failed: ").append(t).toString()
            }
        }
        .getOrNull()
}
