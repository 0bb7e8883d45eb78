package com.oplus.ums.card.middle.login

import android.content.Context
import android.content.Intent
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import example.cardhost.ShadowProviderQueryPackageManager
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.atomic.AtomicInteger

/** J24 (account part): the account broadcasts make the module read the account state again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [example.cardhost.ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class,
    UCAccountProxyTest.ShadowAccountAgent::class])
class UCAccountProxyTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun j24_accountLoginBroadcastReadsTheAccountAgain() {
        CardReqCalls.setUpDevice()
        CardReqCalls.startCardConfigs()
        // Started with the card configs: the login monitor's receiver takes the login and user-info broadcasts.
        CardReqCalls.waitFor("account receiver") {
            shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(ACCOUNT_LOGIN) && it.intentFilter.hasAction(USERINFO_CHANGED) }
        }
        val before = ShadowAccountAgent.queries.get()

        // The account app announces a login; only the system holds the permission the receiver asks.
        shadowOf(app).grantPermissions("oppo.permission.OPPO_COMPONENT_SAFE")
        app.sendBroadcast(Intent(ACCOUNT_LOGIN))
        CardReqCalls.waitFor("account read after the broadcast") { ShadowAccountAgent.queries.get() > before }
    }

    /** The account app of this device: nobody is signed in; it counts the sign-in queries it gets. */
    @Implements(AccountAgent::class)
    class ShadowAccountAgent {
        companion object {
            val queries = AtomicInteger()

            @JvmStatic
            @Implementation
            fun getSignInAccount(context: Context?, appCode: String?, callback: AccountNameTask.onReqAccountCallback?) {
                queries.incrementAndGet()
                callback?.onReqFinish(SignInAccount().apply { isLogin = false; resultCode = "" })
            }
        }
    }

    companion object {
        const val ACCOUNT_LOGIN = "oppo.intent.action.usercenter.ACCOUNT_LOGIN"
        const val USERINFO_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED"

        @JvmStatic
        @BeforeClass
        fun startServer() {
            CardReqCalls.server
        }
    }
}
