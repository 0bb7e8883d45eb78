/*
 * Refreshes auth settings on an AuthManagerImpl when config keys change. A key containing the
 * switch name rereads the auth switch and pushes it to debugSwitchFlow only if it differs from the
 * stored value. A key containing the alwaysAar name reloads that flag, rebuilds authUtil and
 * re-emits the current switch value. Both blocks can run for one key list.
 */
package app.auth

import com.oplus.ums.card.middle.auth.AuthManagerImpl
import app.log2.CardLog
import serverconfig.AuthKeyListener

class AuthConfigUpdateListener(
    val authManager: AuthManagerImpl
) : AuthKeyListener {
    
    override fun onKeyListChanged(keyList: List<String>) {
        // 运行时认证开关配置更新监听
        if (keyList.any { key -> key.contains("ocs.switchV2") }) {
            val newAuthSwitch = authManager.readAuthSwitch()
            CardLog.debugChunked(
                "AuthManagerImpl", 
                "init: update authSwitch to $newAuthSwitch, old value: ${authManager.authSwitchEnabled}"
            )
            // Unchanged values are only logged, so subscribers are not sent a repeat of the
            // current value.
            if (newAuthSwitch != authManager.authSwitchEnabled) {
                authManager.authSwitchEnabled = newAuthSwitch
                authManager.debugSwitchFlow.onNext(newAuthSwitch)
            }
        }
        
        // 运行时alwaysAar配置更新监听
        if (keyList.any { key -> key.contains("ocs.alwaysAar") }) {
            authManager.alwaysAarFlag = authManager.isAlwaysAarEnabled()
            authManager.authUtil = authManager.createAuthUtil()
            CardLog.debugChunked(
                "AuthManagerImpl", 
                "init: update ocs.alwaysAar value: ${authManager.alwaysAarFlag}"
            )
            // This emits even though the switch itself did not change, so subscribers hear about
            // the refreshed alwaysAar state.
            authManager.debugSwitchFlow.onNext(authManager.authSwitchEnabled)
        }
    }
}
