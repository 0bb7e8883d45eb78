package com.oplus.ums.card.configuration.proxy

import callback2.Callback
import callback2.EnvListener
import envconfig.EnvConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/** J3: the host's switches reach EnvConfigManager and its listeners. */
@RunWith(RobolectricTestRunner::class)
class HostEnvProxyTest {

    @Test
    fun switchesReachEnvConfigManagerAndItsListeners() {
        val heard = mutableListOf<Boolean>()
        val callback = object : Callback {
            override fun callback(isActive: Boolean) {
                heard.add(isActive)
            }
        }
        var envChanges = 0
        val envListener = object : EnvListener {
            override fun onEnvChanged() {
                envChanges++
            }
        }
        // The process starts with both switches off and the release environment.
        EnvConfigManager.bootWizardFinished = false
        EnvConfigManager.userProtocolAgreed = false
        EnvConfigManager.env = 1
        EnvConfigManager.addCallback(callback)
        EnvConfigManager.addCallback(callback)
        EnvConfigManager.envListeners.listeners.add(WeakReference(envListener))
        val host = HostEnvProxy()

        host.setAppMainSwitch(true)
        // The switch is on only once the boot wizard has finished too.
        assertFalse(EnvConfigManager.isAppMainSwitchOn)
        host.setBootWizardFinished()
        assertTrue(EnvConfigManager.isAppMainSwitchOn)
        // Repeats change nothing and tell nobody.
        host.setBootWizardFinished()
        host.setAppMainSwitch(true)
        host.setAppMainSwitch(false)
        assertFalse(EnvConfigManager.isAppMainSwitchOn)
        assertEquals(listOf(false, true, false), heard)

        host.setEnv(2)
        host.setEnv(2)
        assertEquals(2, EnvConfigManager.env)
        assertEquals(1, envChanges)
    }
}
