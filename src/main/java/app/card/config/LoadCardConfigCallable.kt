/*
 * Callable that reads all card config entities through the repository's DAO and returns them as
 * Any?, so the caller must cast the result.
 */
package app.card.config

import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import java.util.concurrent.Callable

class LoadCardConfigCallable(
    private val repository: CardConfigRepository,
) : Callable<Any?> {
    override fun call(): Any? {
        return repository.cardConfigDao.getCardConfigEntities()
    }
}
