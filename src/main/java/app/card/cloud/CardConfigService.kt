package app.card.cloud

import com.oplus.ums.card.configuration.data.entity.ResponseModel
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface CardConfigService {
    /**
     * Fetches the card group list from a fixed v2 path, with parameters passed as a string map.
     */
    @GET("/api/v2/card/groupList")
    suspend fun getCardConfigs(@HeaderMap params: Map<String, String>): ResponseModel?
}
