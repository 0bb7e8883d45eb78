/*
 * Holds the common header builder and a RequestService2 that is created on first access from the
 * environment and international flag in Domains.
 */
package server.config

import app.webservice.RetrofitService
import com.oplus.ums.card.configuration.repository.cloud.Domains
import com.oplus.ums.card.middle.request.CommonHeader

class ConfigRequestHolder {
    val commonHeader = CommonHeader()
    val serviceLazy = lazy {
        RetrofitService(
            Domains.environment,
            Domains.isInternational
        ).getService(RequestService2::class.java)
                as RequestService2
    }
}
