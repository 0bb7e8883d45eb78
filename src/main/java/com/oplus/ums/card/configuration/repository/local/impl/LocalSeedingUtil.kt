/*
 * Reads seedling card configurations and the engine version from a content provider, and filters
 * cloud card configs by whether their seedling services are available. The object gets its Context
 * lazily from Koin. querySeedingCardConfigs first checks isSupportSeedingCard, then queries the
 * provider and turns each row into a config through readSeedlingCards, whose helpers fall back to
 * defaults for absent columns and NULL cells. filterSubscribeSeedingCardConfig blocks on a service
 * query and drops subscribable seedling cards whose service and size are not reported, unless they
 * are in maintenance. Failures are logged and give an empty or unfiltered result instead of
 * throwing.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.po.canSubscribe
import com.oplus.ums.card.configuration.data.po.isSeedlingCard
import feature.FeatureSwitches
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.runBlocking
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import card.config2.SeedingServiceQuery

object LocalSeedingUtil : KoinComponent {

    /**
     * Resolved from Koin on first access, so Koin must be started before any member touches
     * context; SYNCHRONIZED makes concurrent first callers share one resolved instance.
     */
    private val contextLazy: Lazy<Context> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Context>()
    }

    val context: Context by contextLazy

    /**
     * JvmField exposes each URI as a plain static field to Java callers; all four share one
     * authority and differ only in path.
     */
    @JvmField
    val newChannelCardsUri: Uri =
        Uri.parse("content://com.oplus.pantanal.ums.statictis/new_channel_cards")

    @JvmField
    val engineVersionUri: Uri =
        Uri.parse("content://com.oplus.pantanal.ums.statictis/engine_version")

    @JvmField
    val cardSubscribeUri: Uri =
        Uri.parse("content://com.oplus.pantanal.ums.statictis/card_subscribe")

    @JvmField
    val cardOverviewUri: Uri =
        Uri.parse("content://com.oplus.pantanal.ums.statictis/card_overview")

    @JvmStatic
    fun getStringOrDefault(cursor: Cursor, columnIndex: Int, defaultString: String): String {
        // getColumnIndex returns -1 when the column does not exist, so a missing column yields the
        // default; for example, a cursor without "desc" gives "".
        if (columnIndex < 0) {
            return defaultString
        }
        // isNull is checked first so a stored NULL maps to the default rather than to whatever the
        // typed getter reports for NULL.
        val value: String? = if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)
        return value ?: defaultString
    }

    @JvmStatic
    fun getIntOrDefault(cursor: Cursor, columnIndex: Int, defaultInt: Int): Int {
        if (columnIndex < 0) {
            return defaultInt
        }
        // Without the isNull check a NULL "size" cell could read as a number and hide the caller's
        // default.
        val value: Int? = if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)
        return value ?: defaultInt
    }

    /**
     * 提取 cursor 为本地瞬时卡片配置
     */
    @JvmStatic
    fun readSeedlingCards(cursor: Cursor, list: ArrayList<SeedlingLocalCardConfig>) {
        // Column indexes are looked up once, before the loop, and reused for every row.
        val groupTitleIndex = cursor.getColumnIndex("groupTitle")
        val groupIconIndex = cursor.getColumnIndex("groupIcon")
        val previewIndex = cursor.getColumnIndex("preview")
        val loadingIconIndex = cursor.getColumnIndex("loadingIcon")
        val loadingBgIconIndex = cursor.getColumnIndex("loadingBgIcon")
        val packageNameIndex = cursor.getColumnIndex("packageName")
        val componentNameIndex = cursor.getColumnIndex("componentName")
        val displayAreaIndex = cursor.getColumnIndex("displayArea")
        val serviceIdIndex = cursor.getColumnIndex("serviceId")
        val sizeIndex = cursor.getColumnIndex("size")
        val nameIndex = cursor.getColumnIndex("name")
        val descIndex = cursor.getColumnIndex("desc")
        val supportActiveUpdateIndex = cursor.getColumnIndex("supportActiveUpdate")
        val minActiveUpdateIntervalIndex =
            cursor.getColumnIndex("minActiveUpdateInterval")
        val loadFailImageIndex = cursor.getColumnIndex("loadFailImage")
        val loadFailDpIndex = cursor.getColumnIndex("loadFailDp")
        val skeletonDarkImageIndex = cursor.getColumnIndex("skeletonDarkImage")
        val skeletonImageIndex = cursor.getColumnIndex("skeletonImage")
        val settingUrlIndex = cursor.getColumnIndex("settingUrl")
        // The do-while reads the current row before advancing, so the cursor must already sit on a
        // valid row; the caller's moveToFirst guarantees this. Rows are appended, and the list is
        // never cleared.
        do {
            // Defaults per field: serviceId "0", displayArea -1, minActiveUpdateInterval -1, and
            // strings "". supportActiveUpdate is true only for exactly 1, so a stored 2 or a
            // missing column gives false.
            list.add(
                SeedlingLocalCardConfig.Builder()
                    .setServiceId(getStringOrDefault(cursor, serviceIdIndex, "0"))
                    .setPackageName(getStringOrDefault(cursor, packageNameIndex, ""))
                    .setComponentName(getStringOrDefault(cursor, componentNameIndex, ""))
                    .setName(getStringOrDefault(cursor, nameIndex, ""))
                    .setDesc(getStringOrDefault(cursor, descIndex, ""))
                    .setSize(getIntOrDefault(cursor, sizeIndex, 0))
                    .setGroupTitle(getStringOrDefault(cursor, groupTitleIndex, ""))
                    .setGroupIcon(getStringOrDefault(cursor, groupIconIndex, ""))
                    .setPreview(getStringOrDefault(cursor, previewIndex, ""))
                    .setLoadingIcon(getStringOrDefault(cursor, loadingIconIndex, ""))
                    .setLoadingBgIcon(getStringOrDefault(cursor, loadingBgIconIndex, ""))
                    .setDisplayArea(getIntOrDefault(cursor, displayAreaIndex, -1))
                    .setSupportActiveUpdate(
                        getIntOrDefault(
                            cursor,
                            supportActiveUpdateIndex,
                            0
                        ) == 1
                    )
                    .setMinActiveUpdateInterval(
                        getIntOrDefault(
                            cursor,
                            minActiveUpdateIntervalIndex,
                            -1
                        )
                    )
                    .setLoadFailImage(getStringOrDefault(cursor, loadFailImageIndex, ""))
                    .setLoadFailDp(getStringOrDefault(cursor, loadFailDpIndex, ""))
                    .setSkeletonDarkImage(getStringOrDefault(cursor, skeletonDarkImageIndex, ""))
                    .setSkeletonImage(getStringOrDefault(cursor, skeletonImageIndex, ""))
                    .setSettingUrl(getStringOrDefault(cursor, settingUrlIndex, ""))
                    .build()
            )
        } while (cursor.moveToNext())
    }

    /**
     * 从UMS提供方查询瞬时卡片配置
     */
    @JvmStatic
    fun querySeedingCardConfigs(): List<SeedlingLocalCardConfig> {
        CardLog.debugChunked("SeedingUtil", "querySeedingCardConfig")

        val configs = arrayListOf<SeedlingLocalCardConfig>()
        // When unsupported, the provider is never contacted and the empty list is returned.
        if (!isSupportSeedingCard()) {
            return configs
        }

        var cursor: Cursor? = null
        var client: ContentProviderClient? = null
        try {
            val contentResolver = context.contentResolver
            // An unstable client keeps this process alive if the provider's process dies; it is
            // null when the URI cannot be resolved to a provider.
            client = contentResolver.acquireUnstableContentProviderClient(
                newChannelCardsUri
            )
            if (client != null) {
                // Null projection and arguments request every column of every row the provider
                // returns.
                cursor = client.query(newChannelCardsUri, null, null, null)
                when (cursor) {
                    null -> {
                        CardLog.error("SeedingUtil", "querySeedingCardConfig cursor is null")
                    }

                    else -> {
                        CardLog.debugChunked(
                            "SeedingUtil",
                            "querySeedingCardConfig from ums size " + cursor.count
                        )
                        // moveToFirst is false for an empty cursor, which skips readSeedlingCards
                        // and keeps its do-while precondition.
                        if (cursor.moveToFirst()) {
                            readSeedlingCards(cursor, configs)
                        }
                    }
                }
            } else {
                CardLog.warn("SeedingUtil", "acquireUnstableContentProviderClient is null")
            }
        } catch (t: Throwable) {
            CardLog.errorWithThrowable("SeedingUtil", "querySeedingCardConfig error", t)
        }
        // 静默关闭 cursor，失败只记日志
        try {
            // Closing happens after the try/catch so it runs on success, on a null client and
            // after an exception alike.
            cursor?.close()
        } catch (t: Throwable) {
            CardLog.debugChunked("IoUtils", "closeQuietly error")
        }
        client?.close()

        // The lambda, including the map over serviceIds, is only evaluated if the logger uses it.
        CardLog.logLazy("SeedingUtil") {
            "querySeedingCardConfig list(" + configs.size + "): " +
                    configs.map { it.serviceId }
        }
        return configs
    }

    /**
     * The first content URI among the local seedling cards' images (preview, group icon, loading
     * icons), or null when none is a content URI.
     */
    @JvmStatic
    fun getResourceUri(configs: List<SeedlingLocalCardConfig>): String? =
        configs.asSequence()
            .flatMap { sequenceOf(it.preview, it.groupIcon, it.loadingIcon, it.loadingBgIcon) }
            .firstOrNull { it.startsWith("content://") }

    /**
     * 获取UMS提供瞬时卡片引擎版本
     */
    @JvmStatic
    fun getSeedlingEngineVersion(): String {
        // Stays "" when the cursor is null, has no rows, or any read throws.
        var version = ""
        try {
            // use closes the cursor even if reading throws; the elvis branch runs only for a null
            // cursor, because the lambda result is Unit and never null.
            context.contentResolver.query(engineVersionUri, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("result")
                        version = cursor.getString(columnIndex)
                    }
                } ?: CardLog.error("SeedingUtil", "takeSeedingCardUriPermission cursor is null")
        } catch (t: Throwable) {
            CardLog.errorWithThrowable("SeedingUtil", "takeSeedingCardUriPermission error", t)
        }
        CardLog.debugChunked("SeedingUtil", "getSeedlingEngineVersion $version")
        return version
    }

    /**
     * 是否支持瞬时卡片：UMS已安装且未被禁用
     */
    @JvmStatic
    fun isSupportSeedingCard(): Boolean {
        // Both conditions must hold: the provider's package is available and the feature switch
        // does not disable seedling cards.
        if (CommonUtils.isPackageAvailable("com.oplus.pantanal.ums") &&
            !FeatureSwitches.isSeedlingCardDisabled()
        ) {
            return true
        }
        CardLog.debugChunked("SeedingUtil", "isSupportSeedingCard: uninstall ums or disable")
        return false
    }

    /**
     * 对可订阅的瞬时卡片，按服务发现结果过滤
     */
    @JvmStatic
    fun filterSubscribeSeedingCardConfig(cloudAppCardConfigs: List<RawCardConfigPO>?): List<RawCardConfigPO> {
        // The input is copied into a new list only inside the lazy log message.
        CardLog.logLazy("SeedingUtil") {
            "[filterSubscribeSeedingCardConfig] input cloudAppCardConfigs(" +
                    cloudAppCardConfigs?.size + "): " +
                    cloudAppCardConfigs?.let { configs ->
                        ArrayList<Any?>(configs.size).also { list ->
                            list.addAll(configs)
                        }
                    }
        }

        // Null or empty input returns a new empty list, not the input.
        if (cloudAppCardConfigs.isNullOrEmpty()) {
            return emptyList()
        }

        // Only cards that are both seedling cards and subscribable are candidates for removal; all
        // other cards pass through untouched.
        val seedlingSubscribeCards = cloudAppCardConfigs.filter {
            it.isSeedlingCard() && it.canSubscribe()
        }
        // Duplicate service IDs are queried once; for example, candidates with IDs A, A and B give
        // queryArgs [A, B].
        val queryArgs = seedlingSubscribeCards.map { it.serviceId }.distinct().toTypedArray()
        CardLog.logLazy("SeedingUtil") {
            "[filterSubscribeSeedingCardConfig] queryArgs(" + queryArgs.size + "): " +
                    queryArgs.contentToString()
        }
        // runBlocking suspends nothing; it blocks the calling thread until the query coroutine
        // completes.
        val availableServices = runBlocking {
            SeedingServiceQuery(queryArgs).query()
        }
        CardLog.debugChunked(
            "SeedingUtil",
            "[filterSubscribeSeedingCardConfig] availableServices: $availableServices"
        )

        // null signals a failed query and is distinct from an empty result.
        if (availableServices == null) {
            // 查询失败时不根据 service discovery 过滤
            CardLog.debugChunked(
                "SeedingUtil",
                "[filterSubscribeSeedingCardConfig] query seeding failed"
            )
            return cloudAppCardConfigs
        }

        // This count is the number of distinct queried IDs minus the returned map entries, not the
        // number of cards removed.
        CardLog.debugChunked(
            "SeedingUtil",
            "[filterSubscribeSeedingCardConfig] filter count: " +
                    (queryArgs.size - availableServices.size)
        )

        // 过滤掉服务不可用且不在维护状态的可订阅瞬时卡片
        return cloudAppCardConfigs.filterNot {
            // Membership is checked against the candidate list, so non-seedling or
            // non-subscribable cards never match.
            val inSubscribe = seedlingSubscribeCards.contains(it)
            // A card is dropped only when its service's reported sizes lack its size and it is not
            // in maintenance. For example, ID A, size 2, reported {A: [1, 2]}, is kept. If A is
            // absent, ?: false makes the negation true, so it is dropped unless in maintenance.
            val filter = inSubscribe &&
                    !(availableServices[it.serviceId]?.contains(it.size) ?: false) &&
                    !CardConfigMapper.isCardMaintain(it)
            if (filter) {
                CardLog.info(
                    "SeedingUtil",
                    "[filterSubscribeSeedingCardConfig] filter card due to service_discovery: " +
                            it.type
                )
            }
            filter
        }.apply {
            // apply returns the filtered list itself, so the logging does not change the result;
            // input order is preserved.
            CardLog.logLazy("SeedingUtil") {
                "[filterSubscribeSeedingCardConfig] filtered result(" +
                        size + "): " +
                        ArrayList<Any?>(size).also { list ->
                            list.addAll(this)
                        }
            }
        }
    }
}
