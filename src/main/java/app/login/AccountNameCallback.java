/*
 * Bridges the account-name request callback into a coroutine: when the request finishes, the
 * result is logged and the suspended caller is resumed with it.
 */
package app.login;

import app.limit.Logger2;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

import kotlinx.coroutines.CancellableContinuation;

public final class AccountNameCallback implements AccountNameTask.onReqAccountCallback {
    public final CancellableContinuation<SignInAccount> continuation;

    public AccountNameCallback(CancellableContinuation<? super SignInAccount> cancellableContinuation) {
        this.continuation = (CancellableContinuation<SignInAccount>) cancellableContinuation;
    }

    @Override
    public final void onReqFinish(Object obj) {
        // The result arrives as Object and is cast to SignInAccount; a null result is passed on to
        // the continuation as null.
        SignInAccount signInAccount = (SignInAccount) obj;
        CancellableContinuation<SignInAccount> cvDirect = this.continuation;
        Logger2.debug("UCAccountProxy", "onReqAccountCallback:" + signInAccount);
        cvDirect.resumeWith(signInAccount);
    }

    /**
     * Start and loading events are ignored; only the finish event resumes the continuation.
     */
    @Override
    public final void onReqLoading() {
    }

    @Override
    public final void onReqStart() {
    }
}
