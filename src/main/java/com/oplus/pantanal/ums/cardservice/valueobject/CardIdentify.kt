/*
 * Identifies one card instance by index, type and host id, and derives routing keys from those
 * three numbers. hostId picks a service name and, for some hosts, a seedling client name that
 * extends identityKey into seedlingKey. Only the three constructor values travel through a Parcel,
 * so the entrance, create-type and flag fields come back at their defaults.
 */
package com.oplus.pantanal.ums.cardservice.valueobject

import android.os.Parcel
import android.os.Parcelable

/**
 * Equality and hashCode use only the three constructor values, so identities that differ only in
 * cardEntrance or cardFlag still compare equal.
 */
data class CardIdentify(val cardIndex: Int, val cardType: Int, val hostId: Int) : Parcelable {
    /**
     * A hostId missing from CARD_SERVICE_NAMES, such as 5, gets the empty DEFAULT name.
     */
    val cardName: String = CARD_SERVICE_NAMES[hostId] ?: DEFAULT

    var cardEntrance: Int = CARD_ENTRANCE_DEFAULT_VALUE

    var cardCreateType: Int = CARD_CREATE_TYPE_DEFAULT_VALUE

    var cardFlag: Boolean = false

    /**
     * 卡片实例的唯一key 需要稳定
     */
    val identityKey: String by lazy {
        "card:$cardType&$cardIndex&$hostId"
    }

    /**
     * 当前卡片属于哪种seedlingClient 作为子路由key
     * 为null时不需要子路由直接走identityKey路由
     */
    val seedlingKey: String by lazy {
        // Example: cardType 5, cardIndex 2, hostId 40 gives card:5&2&40#seedling_client_aod;
        // hostId 1 has no seedling name, so the key stays card:5&2&1.
        SEEDLING_CLIENT_NAMES[hostId]?.let {
            "${identityKey}#$it"
        } ?: identityKey
    }

    override fun toString(): String {
        return "CardIdentify(cardIndex=$cardIndex, cardType=$cardType, hostId=$hostId, cardCreateType=$cardCreateType, cardEntrance=$cardEntrance)"
    }

    /**
     * Only the constructor values are written, and their order must match the three reads in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.cardIndex)
        out.writeInt(this.cardType)
        out.writeInt(this.hostId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val CARD_ENTRANCE_DEFAULT_VALUE: Int = -1
        private const val CARD_CREATE_TYPE_DEFAULT_VALUE: Int = -1
        const val DEFAULT = ""

        /** hostId 与卡片服务名的对应关系 */
        val CARD_SERVICE_NAMES = mapOf(
            0 to "card_service",
            1 to "card_service_launcher",
            2 to "card_service",
            3 to "card_service_launcher",
            30 to "seedling_client_notification",
            40 to "seedling_client_notification",
            20 to "seedling_client_notification",
            60 to "seedling_client_secondary_notification",
            70 to "seedling_client_secondary_notification"
        )

        /** hostId 与seedlingClient名的对应关系 */
        val SEEDLING_CLIENT_NAMES = mapOf(
            30 to "seedling_client_notification",
            40 to "seedling_client_aod",
            20 to "seedling_client_statusbar",
            60 to "seedling_client_secondary_lockscreen",
            70 to "seedling_client_secondary_notification"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardIdentify> {

            override fun createFromParcel(parcel: Parcel): CardIdentify {
                return CardIdentify(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<CardIdentify?> {
                return arrayOfNulls(size)
            }
        }
    }
}
