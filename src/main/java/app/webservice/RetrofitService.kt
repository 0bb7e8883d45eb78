/*
 * Carries environment and https settings and lazily builds one Retrofit from them; getService
 * creates every API interface through that Retrofit.
 */
package app.webservice

import com.oplus.ums.card.configuration.repository.cloud.Domains
import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class RetrofitService(
    val environment: Int,
    val https: Boolean
) : ServiceLocator {
    val serviceClass: Class<*> = Domains.DomainUrls::class.java
    val retrofitWithoutLogin: Retrofit by lazy(
        RetrofitBuilder(this)
    )
    /**
     * Reading this forces retrofitWithoutLogin to be built.
     */
    private val url by lazy(
        RetrofitWithoutLoginProvider(this)
    )

    /**
     * Overrides customise the OkHttp client; this runs while retrofitWithoutLogin is first built.
     */
    open fun configure(builder: OkHttpClient.Builder) {
    // Do nothing
    }

    final override fun <T> getService(clz: Class<T>): T {
        return retrofitWithoutLogin.create(clz)
    }

}
