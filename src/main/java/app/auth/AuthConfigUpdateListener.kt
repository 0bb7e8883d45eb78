package app.auth

import com.oplus.ums.card.middle.auth.AuthManagerImpl
import app.log2.CardLog
import serverconfig.AuthKeyListener
import text.StringUtils2

class AuthConfigUpdateListener(
    val authManager: AuthManagerImpl
) : AuthKeyListener {
    
    override fun onKeyListChanged(keyList: List<String>) {
        // 运行时认证开关配置更新监听
        if (keyList.any { key -> StringUtils2.matchesKey(key, "ocs.switchV2") }) {
            val newAuthSwitch = authManager.readAuthSwitch()
            // This logs before assignment, so "old value" is still the previous switch.
            CardLog.debugChunked(
                "AuthManagerImpl", 
                "init: update authSwitch to $newAuthSwitch, old value: ${authManager.authSwitchEnabled}"
            )
            // Publishes only on a real change, so subscribers never see a repeated value.
            if (newAuthSwitch != authManager.authSwitchEnabled) {
                authManager.authSwitchEnabled = newAuthSwitch
                authManager.debugSwitchFlow.publish(newAuthSwitch)
            }
        }
        
        // 运行时alwaysAar配置更新监听
        if (keyList.any { key -> StringUtils2.matchesKey(key, "ocs.alwaysAar") }) {
            authManager.isAlwaysAarEnabled = authManager.readAlwaysAar()
            authManager.authUtil = authManager.createAuthUtil()
            CardLog.debugChunked(
                "AuthManagerImpl", 
                "init: update ocs.alwaysAar value: ${authManager.isAlwaysAarEnabled}"
            )
            // Publishes the current switch even if unchanged, so subscribers are notified after
            // alwaysAar changes.
            authManager.debugSwitchFlow.publish(authManager.authSwitchEnabled)
        }
    }
}
