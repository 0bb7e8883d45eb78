package app.card2

import app.cache.CacheDataDao
import galtalix.do__2

class CardCacheModule(
    private val cacheDataDAO: CacheDataDao,
) : do__2 {
    /**
     * Returns whatever do__2.do__3.do__5() yields on each call; nothing is cached in this module.
     */
    override fun getKoin(): kd.if__2 = do__2.do__3.do__5()
}
