package app.card.cloud

import app.card.filter.CardResult
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import io.reactivex.Observable

/**
 * Cloud card configuration source. The raw config list comes wrapped in a CardResult.
 */
interface ApiServiceProvider {
    fun getCloudCardConfigResult(): Observable<CardResult<MutableList<RawCardConfigPO>>>

    fun hasReqSucFromServer(): Boolean

    /**
     * @param from caller code of the request (0 for a plain refresh)
     */
    suspend fun getAllDataFromServer(from: Int = 0)
}
