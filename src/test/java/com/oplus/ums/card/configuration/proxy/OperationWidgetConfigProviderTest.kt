package com.oplus.ums.card.configuration.proxy

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import app.widget.OperationWidgetDataSource
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider

/** J16 and J17: the host's OperationWidgetConfigProvider, called as the launcher and the assistant call it. */
@RunWith(RobolectricTestRunner::class)
class OperationWidgetConfigProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val authority = "com.oplus.pantanal.ums.card.configuration.widget.provider"
    private val uri = Uri.parse("content://$authority")
    private val widgetApp = "com.example.widgets"

    private fun call(method: String, caller: String? = null, extras: Bundle? = null): Bundle? {
        val provider = context.contentResolver.acquireContentProviderClient(authority)!!.localContentProvider!!
        Shadow.extract<ShadowContentProvider>(provider).setCallingPackage(caller)
        return context.contentResolver.call(uri, method, null, extras)
    }

    /** The configs load in the background after the first call: ask again until [done] holds. */
    private fun <T> awaitCall(done: (T) -> Boolean, get: () -> T): T {
        repeat(250) {
            val value = get()
            if (done(value)) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return get()
    }

    /** Stored as the cloud refresh stores them, off the main thread (Room refuses it there). */
    private fun storeConfigs(vararg configs: OperationWidgetConfigPO) {
        thread { GlobalContext.get().get<OperationWidgetDataSource>().insertWidgets(configs.toList()) }.join()
    }

    private fun config(type: Int, className: String, displayArea: Int, reservedFlag: Int = 0) =
        OperationWidgetConfigPO(type = type, packageName = widgetApp, componentName = className,
            displayArea = displayArea, reservedFlag = reservedFlag)

    private fun installWidget(className: String): AppWidgetProviderInfo {
        val component = ComponentName(widgetApp, className)
        val info = AppWidgetProviderInfo().apply { provider = component }
        shadowOf(AppWidgetManager.getInstance(context)).apply {
            addInstalledProvider(info)
            addInstalledProvidersForProfile(Process.myUserHandle(), info)
        }
        shadowOf(context.packageManager).apply {
            addReceiverIfNotPresent(component)
            addIntentFilterForReceiver(component, IntentFilter(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        }
        return info
    }

    private fun storeWidgets(caller: String?): List<String>? =
        call("get_card_store_widgets", caller)
            ?.getParcelableArrayList("key_card_store_widgets", ComponentName::class.java)
            ?.map { it.className }

    @Test
    fun cardStoreWidgetsFollowTheCallersRules() {
        storeConfigs(
            config(1, "$widgetApp.Everywhere", displayArea = 0),
            config(2, "$widgetApp.LauncherOnly", displayArea = 2),
            config(3, "$widgetApp.HiddenFromLauncher", displayArea = 0, reservedFlag = 2),
        )
        // Before the host's guide has been gone through there are none.
        val guider = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        guider.edit().putBoolean("has_checked_with_guider", false).commit()
        assertNull(call("get_card_store_widgets", "com.android.launcher"))
        guider.edit().putBoolean("has_checked_with_guider", true).commit()
        val launcher = awaitCall({ it?.isNotEmpty() == true }) { storeWidgets("com.android.launcher") }
        assertEquals(listOf("$widgetApp.Everywhere", "$widgetApp.LauncherOnly"), launcher)
        assertEquals(launcher, storeWidgets("com.oppo.launcher"))
        assertEquals(listOf("$widgetApp.Everywhere", "$widgetApp.HiddenFromLauncher"), storeWidgets("com.coloros.assistantscreen"))
        assertEquals(emptyList<String>(), storeWidgets("com.example.other"))
    }

    @Test
    fun appWidgetsAreListedBoundAndLookedUp() {
        val clock = installWidget("$widgetApp.Clock")
        installWidget("$widgetApp.Weather")
        storeConfigs(config(7, "$widgetApp.Clock", displayArea = 0))
        val forPackage = Bundle().apply { putString("pkgName", widgetApp); putParcelable("user", Process.myUserHandle()) }
        val installed = call("get_installed_widgets", extras = forPackage)!!
            .getParcelableArray("result", AppWidgetProviderInfo::class.java)!!
        assertEquals(setOf("$widgetApp.Clock", "$widgetApp.Weather"), installed.map { it.provider.className }.toSet())

        fun bind(id: Int) = call("bind_widget", extras = Bundle().apply {
            putInt("appWidgetId", id); putParcelable("widgetProviderInfo", clock)
        })!!.getBoolean("result")
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(false)
        assertFalse(bind(5))
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true)
        assertTrue(bind(5))

        fun info(fill: Bundle.() -> Unit) = call("get_widget_info", extras = Bundle().apply(fill))!!
            .getParcelable("result", AppWidgetProviderInfo::class.java)?.provider?.className
        assertEquals("$widgetApp.Clock", info { putInt("appWidgetId", 5) })
        assertEquals("$widgetApp.Weather", info { putParcelable("provider", ComponentName(widgetApp, "$widgetApp.Weather")) })
        assertEquals("$widgetApp.Clock", awaitCall({ it != null }) { info { putInt("type", 7) } })
    }
}
