package app.cardservice.cloudconfig

import app.webservice.RetrofitService
import sc.default__2
import sc.static__2

class CloudDomainsConfig(
    environment: Int,
    https: Boolean,
    private val config: static__2?
) : RetrofitService(environment, https) {

    /**
     * When config is null, the builder is left unchanged.
     */
    override fun configure(builder: default__2.do__2) {
        this.config?.let { builder.do__5(it) }
    }
}
