package card.repository

import app.cache.CacheDao

class CacheKoinComponent(val cacheDataDAO: CacheDao): ya.do__2 {
    override fun getKoin(): xa.if__2 {
        // The container comes from ya.do__2.do__3.do__5(), not from cacheDataDAO.
        return ya.do__2.do__3.do__5()
    }
}
