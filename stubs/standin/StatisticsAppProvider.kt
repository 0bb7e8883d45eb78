// Stand-in for the pantanal statistics app's provider (another app, not part of the project and
// served by no registry; authority com.oplus.pantanal.ums.statictis). It serves what the module reads
// there:
// - ".../card_cloud_config": one row, column "result", with the config JSON a run gave it through
//   call("setCloudConfig", json); each new config is announced on ".../card_cloud_config_changed".
//   No config given: an empty cursor.
// - ".../new_channel_cards": the seedling cards a run gave it through call("addSeedlingCard",
//   serviceId, extras: the card's columns, such as packageName, componentName, name, size) and took
//   away through call("removeSeedlingCard", serviceId); each change is announced on ".../notify_card".
// - ".../card_subscribe": the services of those cards (selection args: service ids; none: all), with
//   the size of each as "supportSize".
// - ".../engine_version": the app's seedling engine version; ".../card_overview": the overview
//   permission, which this app grants.
// Other paths of that app are not served here.
package standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

class StatisticsAppProvider : ContentProvider() {

    @Volatile
    private var cloudConfig: String? = null

    /** The seedling cards by service id: their columns. */
    private val seedlingCards = ConcurrentHashMap<String, Bundle>()

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        when (method) {
            "setCloudConfig" -> {
                cloudConfig = arg
                notifyChange("card_cloud_config_changed")
            }
            "addSeedlingCard" -> {
                seedlingCards[arg ?: return null] = Bundle(extras ?: Bundle()).apply { putString(SERVICE_ID, arg) }
                notifyChange("notify_card")
            }
            "removeSeedlingCard" -> {
                seedlingCards.remove(arg ?: return null) ?: return null
                notifyChange("notify_card")
            }
            else -> return null
        }
        return Bundle()
    }

    private fun notifyChange(path: String) =
        context?.contentResolver?.notifyChange(Uri.parse("content://$AUTHORITY/$path"), null)

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = when (uri.path) {
        "/card_cloud_config" -> MatrixCursor(arrayOf(RESULT)).apply { cloudConfig?.let { addRow(arrayOf<Any>(it)) } }
        "/new_channel_cards" -> {
            val cards = seedlingCards.values.toList()
            val columns = cards.flatMap { it.keySet() }.distinct()
            MatrixCursor(columns.toTypedArray()).apply {
                @Suppress("DEPRECATION")
                cards.forEach { card -> addRow(columns.map { card.get(it) }) }
            }
        }
        "/card_subscribe" -> MatrixCursor(arrayOf(SERVICE_ID, "supportSize")).apply {
            @Suppress("DEPRECATION")
            seedlingCards.values.filter { selectionArgs.isNullOrEmpty() || it.getString(SERVICE_ID) in selectionArgs }
                .forEach { addRow(arrayOf(it.getString(SERVICE_ID), it.get("size")?.toString())) }
        }
        "/engine_version" -> MatrixCursor(arrayOf(RESULT)).apply { addRow(arrayOf<Any>(ENGINE_VERSION)) }
        "/card_overview" -> MatrixCursor(arrayOf(RESULT)).apply { addRow(arrayOf<Any>("granted")) }
        else -> null
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        const val AUTHORITY = "com.oplus.pantanal.ums.statictis"
        private const val RESULT = "result"
        private const val SERVICE_ID = "serviceId"
        private const val ENGINE_VERSION = "1"
    }
}
