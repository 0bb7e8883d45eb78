package card.repository

import app.cache.CacheDao
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class CacheKoinComponent(val cacheDataDAO: CacheDao): KoinComponent {
    override fun getKoin(): Koin {
        // The container comes from GlobalContext.get(), not from cacheDataDAO.
        return GlobalContext.get()
    }
}
