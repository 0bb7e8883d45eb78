/*
 * Rebuilds the set of app-local card configs, reusing cached entries whose package record still
 * matches and parsing fresh ones for other packages that answer the card update intent. It reads
 * cached configs and package records from the scanner's DAOs and compares each config's package
 * with the scanner's current record. It then queries resolves, groups them by package and parses
 * only the packages not already kept. Both tables are replaced in transactions only when something
 * was dropped or parsed, but the scanner's in-memory configs are updated on every run.
 */
package card.config2

import android.content.pm.ResolveInfo
import app.card.util.DataMaskUtils
import app.log2.CardLog
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.entity.ScanPackageRecord
import com.oplus.ums.card.configuration.repository.local.impl.CachedScanner

class ScanCoroutine(private val scanner: CachedScanner) {

    companion object {

        private const val TAG = "CachedScanner"

    }

    suspend fun scan() {
        // Keyed by package name; if a name repeats, associateBy keeps the last record.
        val cachedPackageRecords = scanner.packageRecordDao.getPackageRecordEntities(0)
            .associateBy(ScanPackageRecord::getPackageName)
        val cachedAppCardConfigs = scanner.appLocalCardConfigDao.getAppLocalCardConfigEntities()
        CardLog.debugChunked(TAG, "scan, cachedPackageRecords.size=" + cachedPackageRecords.size)
        CardLog.debugChunked(TAG, "scan, cachedAppCardConfigs.size=" + cachedAppCardConfigs.size)
        // 保留包记录未变化的缓存配置
        val finalPackageRecord = LinkedHashMap<String, ScanPackageRecord>()
        val finalAppCardConfigs = LinkedHashSet<AppLocalCardConfig>()
        var changed = false
        // A config is kept only when its package still has a current record equal to the cached
        // one. Every config of a changed or removed package is dropped and marks the scan as
        // changed.
        for (cachedAppCardConfig in cachedAppCardConfigs) {
            val packageRecord =
                scanner.getPackageRecord(cachedAppCardConfig.packageName)
            val cachedPackageRecord = cachedPackageRecords[cachedAppCardConfig.packageName]
            // packageRecord为null或者packageRecord与缓存的cachedPackageRecord不同，表示数据不同
            if (packageRecord == null || cachedPackageRecord == null
                || packageRecord != cachedPackageRecord
            ) {
                changed = true
                CardLog.info(
                    TAG,
                    "scan, package(" + DataMaskUtils.desensitize(cachedAppCardConfig.packageName) +
                            ") changed or removed"
                )
            } else {
                finalAppCardConfigs.add(cachedAppCardConfig)
                finalPackageRecord[cachedAppCardConfig.packageName] = cachedPackageRecord
            }
        }
        CardLog.debugChunked(TAG, "scan, after filter invalid, finalPackageRecord.size=" + finalPackageRecord.size)
        CardLog.debugChunked(TAG, "scan, after filter invalid, finalAppCardConfigs.size=" + finalAppCardConfigs.size)
        val queriedAppCardResolves =
            scanner.queryAppCardResolves("android.appcard.action.APPCARD_UPDATE", null)
        CardLog.info(TAG, "scan, queriedAppCardResolves.size=" + queriedAppCardResolves.size)
        // 按package划分resolves
        val packageResolveMap =
            LinkedHashMap<String, MutableList<ResolveInfo>>()
        // getOrPut groups one package's resolves together in first-seen order, so each package is
        // parsed once.
        for (resolveInfo in queriedAppCardResolves) {
            val packageName = scanner.getPackageNameOf(resolveInfo)
            val resolves = packageResolveMap.getOrPut(packageName) { ArrayList() }
            resolves.add(resolveInfo)
        }
        for ((packageName, resolves) in packageResolveMap) {
            val packageRecord = scanner.getPackageRecord(packageName)
            val exists = finalPackageRecord[packageName]
            // Skips packages with no current record and packages whose cached configs were kept;
            // new or changed packages are parsed and recorded.
            if (packageRecord == null || exists != null) {
                CardLog.debugChunked(
                    TAG,
                    "scan, not changed resolve info:" + DataMaskUtils.desensitize(packageName)
                )
                continue
            }
            // The LinkedHashSet drops any config equal to one already present.
            finalAppCardConfigs.addAll(scanner.parseResolves(resolves))
            finalPackageRecord[packageName] = packageRecord
            changed = true
        }
        CardLog.debugChunked(TAG, "scan, after parsed finalPackageRecord.size=" + finalPackageRecord.size)
        CardLog.debugChunked(TAG, "scan, after parsed finalAppCardConfigs.size=" + finalAppCardConfigs.size)
        // Configs and package records are written together; a scan with no changes skips both
        // database writes.
        if (changed) {
            CardLog.info(TAG, "scan, has updates, save to db.")
            scanner.appLocalCardConfigDao.deleteAndInsertInTransaction(finalAppCardConfigs.toList())
            scanner.packageRecordDao.deleteAndInsertInTransaction(0, finalPackageRecord.values.toList())
        }
        // Runs even when nothing changed, so the scanner's cached configs always equal the final
        // set.
        scanner.updateCachedConfigs(finalAppCardConfigs.toList())
    }

}
