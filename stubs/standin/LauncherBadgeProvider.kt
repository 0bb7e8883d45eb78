// Stand-in for the launcher's badge provider (another app, not part of the project and served by no
// registry; authority com.android.badge). A launcher that declares
// com.android.launcher.support.set_appwidget_permission grants an app the permission to bind app
// widgets on call("setAppwidgetPermission", packageName); this one grants every app that asks
// ("grantAppwidgetPermission"). Nothing else is served.
package standin

import android.os.Bundle

class LauncherBadgeProvider : CallProvider() {

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "setAppwidgetPermission" || arg.isNullOrEmpty()) {
            return null
        }
        return Bundle().apply { putBoolean("grantAppwidgetPermission", true) }
    }
}
