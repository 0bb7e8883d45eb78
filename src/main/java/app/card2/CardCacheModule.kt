package app.card2

import app.cache.CacheDataDao
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class CardCacheModule(
    private val cacheDataDAO: CacheDataDao,
) : KoinComponent {
    /**
     * Returns whatever GlobalContext.get() yields on each call; nothing is cached in this module.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}
