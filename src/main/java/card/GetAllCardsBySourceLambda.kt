/*
 * Binds a source id and a display-data repository into a suspend function of a CoroutineScope that
 * returns the DAO's cards for that source. It ignores the scope argument.
 */
package card

import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import kotlinx.coroutines.CoroutineScope

// Suspend block run by CardServiceDisplayDataRepository.getAllCardsBySource
class GetAllCardsBySourceLambda(
    private val cardServiceDisplayDataRepository: CardServiceDisplayDataRepository,
    private val source: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return cardServiceDisplayDataRepository.displayDao.findBySource(source)
    }
}
