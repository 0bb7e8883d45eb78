package com.oplus.ums.card.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A card configuration as published to the UI hosts (mapped from CardConfigPO by CardConfigMapper).
 * Parcelled field by field in constructor order; CardConfigExtra parcels one of these first.
 */
@Keep
data class CardConfig(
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
    val serviceId: String = "",
    val dragonflyType: Int = 0,
    val dragonflySecure: Boolean = false,
    val dragonflyService: String = "",
    val skeletonPicPath: String = "",
    val skeletonDarkPicPath: String = "",
    val loadFailPicPath: String = "",
    val loadFailDp: String = "",
    val showTitle: Int = 0,
    val miniAppIcon: String = "",
    val isDarkStyle: Boolean = false,
    val showWhenLocked: Boolean = false,
    val instantCardUrl: String = "",
    val supportSuperChannel: Boolean = false,
    val identification: String = "",
    val cardMaintain: CardMaintain? = null
) : Parcelable {
    class CardConfigCreator : Parcelable.Creator<CardConfig> {
        override fun createFromParcel(parcel: Parcel): CardConfig {
            // Reads in the order writeToParcel writes.
            return CardConfig(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                if (parcel.readInt() != 0) CardMaintain.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CardConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A short form for logs: the card's identity without its texts, images and package names.
     */
    fun toStringSimple(): String {
        return "CardConfig(type=$type, category=$category, size=$size, serviceId='$serviceId', " +
                "displayArea=$displayArea, protocol=$protocol)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(groupId)
        out.writeString(groupTitle)
        out.writeString(groupIcon)
        out.writeInt(groupOrder)
        out.writeInt(type)
        out.writeString(name)
        out.writeString(desc)
        out.writeString(preview)
        out.writeString(previewSw480)
        out.writeInt(size)
        out.writeInt(orderInGroup)
        out.writeString(packageName)
        out.writeString(componentName)
        out.writeInt(category)
        out.writeInt(if (resizable) 1 else 0)
        out.writeInt(if (supportActiveUpdate) 1 else 0)
        out.writeInt(minActiveUpdateInterval)
        out.writeInt(updatePriority)
        out.writeInt(maxUpdateFrequency)
        out.writeInt(operatingIcon)
        out.writeString(settingUrl)
        out.writeInt(displayArea)
        out.writeInt(minWidth)
        out.writeInt(minHeight)
        out.writeString(loadingIcon)
        out.writeString(loadingBgIcon)
        out.writeInt(reservedFlag)
        out.writeInt(defaultSubscribed)
        out.writeInt(protocol)
        out.writeString(serviceId)
        out.writeInt(dragonflyType)
        out.writeInt(if (dragonflySecure) 1 else 0)
        out.writeString(dragonflyService)
        out.writeString(skeletonPicPath)
        out.writeString(skeletonDarkPicPath)
        out.writeString(loadFailPicPath)
        out.writeString(loadFailDp)
        out.writeInt(showTitle)
        out.writeString(miniAppIcon)
        out.writeInt(if (isDarkStyle) 1 else 0)
        out.writeInt(if (showWhenLocked) 1 else 0)
        out.writeString(instantCardUrl)
        out.writeInt(if (supportSuperChannel) 1 else 0)
        out.writeString(identification)
        // A flag tells whether the maintenance info follows.
        if (cardMaintain == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cardMaintain.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardConfig> = CardConfigCreator()
    }
}
