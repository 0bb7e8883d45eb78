/*
 * Answers provider call requests about operation widgets and turns config changes into change
 * notifications. call initializes the injected config repository on every request, then dispatches
 * by method name. The card store list is built from cloud configs filtered by who is calling.
 * Installed-widget, bind and widget-info requests read their inputs from extras and delegate to
 * the widget provider repository. onCreate subscribes to the repository's config stream, so each
 * emitted list leads to notifyChange on the widget config path.
 */
package com.oplus.ums.card.configuration.proxy

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle

import app.card2.WidgetProviderRepository
import app.log2.CardLog
import app.card.util.BundleUtils
import util.desensitize
import whitelist.WidgetWhitelist

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.widget.repository.OperationWidgetConfigRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OperationWidgetConfigProviderProxy : BaseProviderCallProxy(), KoinComponent {

    companion object {
        private const val TAG = "OperationWidgetConfigProviderProxy"
        private const val P_HAS_CHECKED_WITH_GUIDER = "has_checked_with_guider"
        private const val WIDGET_CONFIG_PATH = "WidgetConfigChange"

        private const val METHOD_GET_CARD_STORE_WIDGETS = "get_card_store_widgets"
        private const val METHOD_GET_INSTALLED_WIDGETS = "get_installed_widgets"
        private const val METHOD_BIND_WIDGET = "bind_widget"
        private const val METHOD_GET_WIDGET_INFO = "get_widget_info"
        private const val EXTRA_CARD_STORE_WIDGETS = "key_card_store_widgets"
        private const val KEY_PACKAGE_NAME = "pkgName"
        private const val KEY_COMPONENT_NAME = "provider"
        private const val KEY_USER_HANDLE = "user"
        private const val KEY_WIDGET_ID = "appWidgetId"
        private const val KEY_WIDGET_INFO = "widgetProviderInfo"
        private const val KEY_TYPE = "type"
        private const val KEY_RESULT = "result"
    }

    private val operationWidgetConfigRepository: OperationWidgetConfigRepository by inject()
    private val appWidgetManagerCompat: WidgetProviderRepository by inject()
    private val context: Context by inject()

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        CardLog.debug(TAG, "call:$method")
        // Runs before any branch, including unknown methods, so every request works against an
        // initialized repository.
        operationWidgetConfigRepository.initialize()
        return when (method) {
            METHOD_GET_CARD_STORE_WIDGETS -> {
                // If the has_checked_with_guider flag is not set in preferences, the caller gets
                // null rather than an empty list.
                if (!hasCheckedWithGuider(context)) return null
                val componentNameList = getOperationWidgetProviders()
                Bundle().apply {
                    putParcelableArrayList(
                        EXTRA_CARD_STORE_WIDGETS,
                        ArrayList(componentNameList)
                    )
                }
            }
            METHOD_GET_INSTALLED_WIDGETS -> getInstalledAppWidgetList(arg, extras)
            METHOD_BIND_WIDGET -> bindAppWidgetInfo(arg, extras)
            METHOD_GET_WIDGET_INFO -> getAppWidgetInfo(arg, extras)
            else -> null
        }
    }

    private fun getOperationWidgetProviders(): List<ComponentName> {
        val callFrom = getCallFrom()
        val widgetList = ArrayList<ComponentName>()
        // Each cloud config yields at most one ComponentName appended to widgetList; for example,
        // with callFrom 2 a config with reservedFlag 3 is dropped because 3 and 2 is 2, while
        // reservedFlag 1 with displayArea 2 passes because 1 and 2 is 0.
        return operationWidgetConfigRepository.cloudConfigs.toMutableList()
            .mapNotNullTo(widgetList) {
                // Skip configs hidden for the caller or not shown in the caller's display area
                when(callFrom){
                    2 ->
                        if((it.reservedFlag and 2 != 2) &&
                            (it.displayArea == 0 || it.displayArea == 2))
                            // The null here is only the discarded value of the when branch; only
                            // return@mapNotNullTo actually skips the config.
                            null else return@mapNotNullTo null
                    1 ->
                        if((it.reservedFlag and 1 != 1) &&
                            (it.displayArea == 0 || it.displayArea == 1)) null else
                            return@mapNotNullTo null
                    // Callers outside the rules get no widgets
                    else -> return@mapNotNullTo null
                }
                // A config that passes the caller checks still yields nothing when its package or
                // component name is empty.
                if (it.packageName.isNotEmpty() && it.componentName.isNotEmpty()) {
                    ComponentName(it.packageName, it.componentName)
                } else {
                    null
                }
            }.also {
                CardLog.debug(TAG, "operationWidgetProviderList callFrom:$callFrom size:${it.size}")
            }
    }

    // 2: whitelisted package, 1: assistant screen, 0: any other caller
    private fun getCallFrom(): Int {
        val callPackage = getCallingPackage()
        return when {
            // The whitelist is checked first, so a whitelisted package gets 2 even if it also
            // matches the assistant screen package.
            WidgetWhitelist.packages.contains(callPackage) -> 2
            callPackage == "com.coloros.assistantscreen" -> 1
            else -> 0
        }
    }

    private fun getInstalledAppWidgetList(arg: String?, extras: Bundle?): Bundle {
        if (extras == null) {
            CardLog.warn(TAG, "getInstalledAppWidgetList failed: null extras")
            return Bundle()
        }
        val pkgName = extras.getString(KEY_PACKAGE_NAME)
        val userHandle = BundleUtils.getParcelableSafe(extras, KEY_USER_HANDLE, UserHandle::class.java)
        // A null package name or user handle from extras is passed to the repository as is, and
        // the providers are returned as an array under result.
        val providers = appWidgetManagerCompat.getProvidersForPackage(pkgName, userHandle).toTypedArray()
        return Bundle().apply {
            putParcelableArray(KEY_RESULT, providers)
        }
    }

    private fun bindAppWidgetInfo(arg: String?, extras: Bundle?): Bundle {
        if (extras == null) {
            CardLog.warn(TAG, "bindAppWidgetInfo failed: null extras")
            return Bundle().apply {
                putBoolean(KEY_RESULT, false)
            }
        }

        // getInt yields 0 when the id is absent, which fails the positive-id check below and
        // produces false.
        val widgetId = extras.getInt(KEY_WIDGET_ID)
        val providerInfo = BundleUtils.getParcelableSafe(extras, KEY_WIDGET_INFO, AppWidgetProviderInfo::class.java)
        if (widgetId > 0 && providerInfo != null) {
            val result = appWidgetManagerCompat.bindWidget(widgetId, providerInfo)
            return Bundle().apply {
                putBoolean(KEY_RESULT, result)
            }
        }

        return Bundle().apply {
            putBoolean(KEY_RESULT, false)
        }
    }

    private fun getAppWidgetInfo(arg: String?, extras: Bundle?): Bundle {
        if (extras == null) {
            CardLog.warn(TAG, "getAppWidgetInfo failed: null extras")
            return Bundle()
        }

        var result: AppWidgetProviderInfo? = null
        // Keys are tried in a fixed order: a widget id wins over type, and type wins over
        // provider; with none present, result stays null and the bundle carries a null result.
        if (extras.containsKey(KEY_WIDGET_ID)) {
            val widgetId = extras.getInt(KEY_WIDGET_ID)
            CardLog.debug(TAG, "getAppWidgetInfo for id:$widgetId")
            result = appWidgetManagerCompat.findProviderById(widgetId)
        } else if (extras.containsKey(KEY_TYPE)) {
            val type = extras.getInt(KEY_TYPE)
            CardLog.debug(TAG, "getAppWidgetInfo for type:$type")
            val cachedConfigs = operationWidgetConfigRepository.cachedWidgetConfigs
            // Searches while holding the list's monitor, so code that also synchronizes on this
            // list cannot change it mid-search; if several configs share the type, the first one
            // wins.
            result = synchronized(cachedConfigs) {
                cachedConfigs.firstOrNull { it.type == type }?.appWidgetProviderInfo
            }
        } else if (extras.containsKey(KEY_COMPONENT_NAME)) {
            val componentName = BundleUtils.getParcelableSafe(extras, KEY_COMPONENT_NAME, ComponentName::class.java)
            CardLog.debug(TAG, "getAppWidgetInfo for ${componentName?.className.desensitize()}")
            // componentName is null when the provider key holds no ComponentName, and that null is
            // passed on to the repository.
            result = appWidgetManagerCompat.getProviderInfo(componentName)
        }

        return Bundle().apply {
            putParcelable(KEY_RESULT, result)
        }
    }

    override fun onCreate(): Boolean {
        CardLog.debug(TAG, "onCreate")
        // Each list the config subject emits triggers a change notification on WidgetConfigChange.
        operationWidgetConfigRepository.configSubject.subscribe(::onOperationWidgetConfigChanged)
        return true
    }

    private fun onOperationWidgetConfigChanged(list: List<RawCardConfigPO>) {
        CardLog.info(TAG, "subscribeOperationWidgetConfigChanged, size:${list.size}")
        notifyOperationWidgetConfigChanged()
    }

    private fun notifyOperationWidgetConfigChanged() {
        notifyChange(WIDGET_CONFIG_PATH)
    }

    /**
     * The provider answers only through call, so any query gets no cursor.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    private fun hasCheckedWithGuider(context: Context?): Boolean {
        context ?: return false
        // Reads the file named packageName plus _preferences, the name used by default shared
        // preferences; a missing flag reads as false.
        return context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        ).getBoolean(P_HAS_CHECKED_WITH_GUIDER, false)
    }
}
