/*
 * Defines the stored card configuration record and the bit-flag helpers that decide subscription,
 * launcher display and seedling category. Rows of the same type are told apart only by priority,
 * because the two together form the primary key. Each helper reads a single field (reservedFlag,
 * displayArea or category) and changes no state, so callers may invoke them in any order.
 */
package com.oplus.ums.card.configuration.data.po

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import com.oplus.ums.card.configuration.data.entity.AppLimitVO
import com.oplus.ums.card.configuration.data.vo.CardMaintainVo
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A card configuration as delivered by the cloud (or built from preset, local and developer data):
 * one row of the CloudCardConfig table (CloudCardConfigDao_Impl), keyed by type and priority.
 * Read and written as JSON through RawCardConfigPOJsonAdapter and carried in bundles as a Parcelable.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
@Entity(tableName = "CloudCardConfig", primaryKeys = ["type", "priority"])
data class RawCardConfigPO(
    val groupId: Int = -1,
    val groupTitle: String = "",
    val groupIcon: String = "",
    val groupOrder: Int = -1,
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val preview: String = "",
    val previewSw480: String = "",
    val size: Int = 2,
    val orderInGroup: Int = 0,
    val packageName: String = "",
    val componentName: String = "",
    val category: Int = 2,
    val resizable: Boolean = false,
    val minUiEngineVer: Int = -1,
    val supportActiveUpdate: Boolean = false,
    val minActiveUpdateInterval: Int = -1,
    val updatePriority: Int = 1,
    val maxUpdateFrequency: Int = 1,
    val operatingIcon: Int = 1,
    val settingUrl: String = "",
    val displayArea: Int = 0,
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val loadingIcon: String = "",
    val loadingBgIcon: String = "",
    val reservedFlag: Int = 0,
    val defaultSubscribed: Int = 0,
    val protocol: Int = 1,
    val dragonflyType: Int = 0,
    val dragonflySecure: Boolean = false,
    val dragonflyService: String = "",
    val instantCardUrl: String = "",
    val instantId: Int = -1,
    val instantUrl: String = "",
    val instantAccountBindUrl: String = "",
    val instantProviderId: Int = -1,
    val instantProviderName: String = "",
    val childModel: Int = 1,
    val instantMinEngineVer: Int = 0,
    val priority: Int = 10,
    val serviceId: String = "",
    val appVersionLimitOperation: Int = 1,
    val appVersionLimitList: List<String> = emptyList(),
    val skeletonPicPath: String = "",
    val skeletonDarkPicPath: String = "",
    val loadFailPicPath: String = "",
    val loadFailDp: String = "",
    val showTitle: Int = 0,
    val miniAppIcon: String = "",
    val isDarkStyle: Boolean = false,
    val showWhenLocked: Boolean = false,
    val identification: String = "",
    val appLimit: AppLimitVO? = null,
    val cardMaintain: CardMaintainVo? = null
) : Parcelable {
    /**
     * Where the config came from: 1 for the preset file (see toCloudCardConfigPO). Not stored.
     */
    @Ignore
    @IgnoredOnParcel
    var dataSource: Int = 0
}


/**
 * reservedFlag 的第 1 位与第 2 位未同时置位时可订阅。
 */
fun RawCardConfigPO.canSubscribe(): Boolean {
    // For example, reservedFlag 3 gives false, while 0, 1 or 2 give true; bits above the second
    // are ignored.
    return (reservedFlag and 1) == 0 || (reservedFlag and 2) == 0
}

/**
 * displayArea 为 0 或包含第 2 位时可由桌面展示。
 */
fun RawCardConfigPO.canDisplayByLauncher(): Boolean {
    // For example, displayArea 0, 2 or 6 gives true, while 1 or 4 gives false because bit 2 is
    // clear.
    return displayArea.run {
        this == 0 || (this and 2) == 2
    }
}

/**
 * Stricter than canSubscribe, since only bit 2 counts: reservedFlag 2 blocks launcher subscription
 * while canSubscribe still returns true, and reservedFlag 1 passes both checks.
 */
fun RawCardConfigPO.canSubscribeByLauncher(): Boolean {
    return (reservedFlag and 2) == 0
}

/**
 * Only category 100 matches, so the default category 2 is never a seedling card.
 */
fun RawCardConfigPO.isSeedlingCard(): Boolean {
    return category == 100
}
