package m7

import okhttp3.Interceptor
import okhttp3.Response

/** The card-config client reads JSON (its Retrofit uses the Gson converter): asks for it. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
