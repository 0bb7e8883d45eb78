package com.oplus.pantanal.ums.cardservice.proxy

import android.net.Uri
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.BootGuideSettingUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J19: the assistant asks the host's AssistantProvider for the launcher config update time. */
@RunWith(RobolectricTestRunner::class)
class AssistantProviderProxyTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun launcherConfigUpdateTimeIsTheGuideShownTime() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val uri = Uri.parse("content://com.oplus.pantanal.ums.cardservice.provider.AssistantProvider")
        BootGuideSettingUtil.guideShownTime = 1234L
        val reply = resolver.call(uri, "launcherConfigUpdateTime", null, null)
        assertEquals(1234L, reply!!.getLong("launcher_config_update_time"))
        assertNull(resolver.call(uri, "otherMethod", null, null))
    }
}
