// Stand-in for the pantanal statistics app's provider (another app, not part of the project and
// served by no registry; authority com.oplus.pantanal.ums.statictis). Here it serves only the card
// cloud config that the module's server config reads: query ".../card_cloud_config" gives one row,
// column "result", with the config JSON a run gave it through call("setCloudConfig", json); each
// new config is announced on ".../card_cloud_config_changed" as that app does. No config given:
// an empty cursor. Other paths of that app are not served here.
package standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

class StatisticsAppProvider : ContentProvider() {

    @Volatile
    private var cloudConfig: String? = null

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "setCloudConfig") {
            return null
        }
        cloudConfig = arg
        context?.contentResolver?.notifyChange(Uri.parse("content://$AUTHORITY/card_cloud_config_changed"), null)
        return Bundle()
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        if (uri.path != "/card_cloud_config") {
            return null
        }
        val cursor = MatrixCursor(arrayOf("result"))
        cloudConfig?.let { cursor.addRow(arrayOf<Any>(it)) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        const val AUTHORITY = "com.oplus.pantanal.ums.statictis"
    }
}
