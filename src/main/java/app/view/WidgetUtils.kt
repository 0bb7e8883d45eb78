package app.view

import android.content.ContentValues
import android.net.ConnectivityManager
import android.text.TextUtils
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import context.AppContextHolder
import app.coroutine.try__2
import logging.Logger2
import w9.finally__2
import w9.n_2
import w9.p_2
import w9.throws_
import java.util.Locale

// Wraps the context in a scope, adding a new element first when the context has none under the key
fun try__2.wrap(): finally__2 {
    val context = this as throws_
    val element = context.do__5(n_2.if__2.new__4)
    // A new element is added only when the context has none under the key; otherwise the context
    // is used unchanged.
    val db: try__2 = if (element === null) {
        try__2.do__2.do__3.for__4(context, p_2(null))
    } else {
        context
    }
    return ca.try__2(db)
}

// Maps the active network to a connection type code, 0 when unknown
fun networkType(): Int {
    try {
        var connectionType = 0
        var networkStr = "0"
        try {
            val cm = AppContextHolder.context.getSystemService("connectivity") as ConnectivityManager
            val ni = cm.activeNetworkInfo
            if (ni != null) {
                // Uppercased so the exact, case-sensitive comparisons below can match.
                networkStr = ni.typeName.uppercase(Locale.getDefault())
                // For a mobile network the type name is replaced by its extra info when that is
                // non-empty. With empty extra info it stays "MOBILE", which maps to 0.
                if ("MOBILE".equals(networkStr, ignoreCase = true)) {
                    val extra = ni.extraInfo
                    if (!TextUtils.isEmpty(extra)) {
                        networkStr = extra.uppercase(Locale.getDefault())
                    }
                }
            }
        } catch (e: Exception) {
            // A failure here leaves networkStr as "0", so the result is 0.
            Logger2.logError(e)
        }
        // Any name not listed below, including "0", leaves connectionType at 0.
        if (networkStr == "3GNET") {
            connectionType = 3
        } else if (networkStr == "3GWAP") {
            connectionType = 4
        } else if (networkStr == "UNINET") {
            connectionType = 5
        } else if (networkStr == "UNIWAP") {
            connectionType = 6
        } else if (networkStr == "CMNET") {
            connectionType = 7
        } else if (networkStr == "CMWAP") {
            connectionType = 8
        } else if (networkStr == "CTNET") {
            connectionType = 9
        } else if (networkStr == "CTWAP") {
            connectionType = 10
        } else if (networkStr == "WIFI") {
            connectionType = 2
        }
        return connectionType
    } catch (e: Exception) {
        Logger2.logError(e)
        return 0
    }
}
//任务卡配置
fun OperationWidgetConfigPO.toContentValues(): ContentValues {
    // Each key is written under exactly the name given, so a changed key writes a differently
    // named entry.
    val values = ContentValues()
    values.put("groupId", this.groupId)
    values.put("groupTitle", this.groupTitle)
    values.put("groupIcon", this.groupIcon)
    values.put("groupOrder", this.groupOrder)
    values.put("type", this.type)
    values.put("name", this.name)
    values.put("desc", this.desc)
    values.put("preview", this.preview)
    values.put("previewSw480", this.previewSw480)
    values.put("size", this.size)
    values.put("orderInGroup", this.orderInGroup)
    values.put("packageName", this.packageName)
    values.put("componentName", this.componentName)
    values.put("category", this.category)
    values.put("resizable", this.resizable)
    values.put("operatingIcon", this.operatingIcon)
    values.put("displayArea", this.displayArea)
    values.put("minWidth", this.minWidth)
    values.put("minHeight", this.minHeight)
    values.put("loadingIcon", this.loadingIcon)
    values.put("loadingBgIcon", this.loadingBgIcon)
    values.put("reservedFlag", this.reservedFlag)
    values.put("defaultSubscribed", this.defaultSubscribed)
    values.put("protocol", this.protocol)
    values.put("serviceId", this.serviceId)
    return values
}
/**
 * The varargs reach toMutableList as a single array, not spread.
 */
fun toDefinitionParameters(vararg parameters: Any?): eb.do__2 {
    return eb.do__2(parameters.toMutableList())
}
