// Stand-in for the OCS authenticate SDK's local permission query (not served by any registry). It
// checks a package's auth code with the OCS auth server, which can't be had on this machine, so no
// capability is granted to any package: every query answers with an empty list (refused).
package app.permission

import android.content.Context

object PermissionQuery {
    @JvmStatic
    fun query(context: Context, packageName: String): List<String> = emptyList()
}
