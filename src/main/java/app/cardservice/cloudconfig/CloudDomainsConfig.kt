/*
 * Extends RetrofitService so its OkHttp client builder gains the supplied interceptor, and stays
 * unchanged when none is given.
 */
package app.cardservice.cloudconfig

import app.webservice.RetrofitService
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class CloudDomainsConfig(
    environment: Int,
    https: Boolean,
    private val config: Interceptor?
) : RetrofitService(environment, https) {

    override fun configure(builder: OkHttpClient.Builder) {
        this.config?.let { builder.addInterceptor(it) }
    }
}
