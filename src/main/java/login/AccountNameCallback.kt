/*
 * Adapts the account SDK's name-request callback to a coroutine: onReqFinish logs the login flag
 * and classifyByAge, then resumes the waiting continuation with the account or null; start and
 * loading only log.
 */
package login

import app.log2.CardLog
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AccountNameCallback(private val continuation: CancellableContinuation<SignInAccount?>) : AccountNameTask.onReqAccountCallback {
    override fun onReqFinish(finalResult: Any?) {
        finalResult as SignInAccount?
        CardLog.info("UCAccountProxy", LogTags.StringBuilderFactory.create("onReqAccountCallback isLogin:").append(finalResult?.isLogin).append(", classify:").append(finalResult?.userInfo?.classifyByAge).toString())
        // A continuation resumes once, so a second onReqFinish would throw IllegalStateException.
        continuation.resume(finalResult)
    }

    override fun onReqLoading() {
        CardLog.logLazy("UCAccountProxy", { "onReqLoading" })
    }

    override fun onReqStart() {
        CardLog.logLazy("UCAccountProxy", { "onReqStart" })
    }
}
