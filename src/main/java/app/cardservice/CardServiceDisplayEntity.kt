package app.cardservice

/**
 * 展示实体（展示需要什么信息）
 */
data class CardServiceDisplayEntity(
        @JvmField val type: String,
        @JvmField val businessId: String,
        @JvmField val hostId: String,
        @JvmField val source: Int,
)
