/*
 * Builds the OkHttp client and the Retrofit instance, each lazily and once per factory instance.
 * The retrofit lazy reads okHttpClient, so the first Retrofit access also builds the client. The
 * base URL is picked from the environment at that first access and is not read again. buildClient
 * can also be called directly with an extra interceptor to get a separate client.
 */
package app.network

import app.log2.CardLog
import envconfig.EnvConfigManager
import com.google.gson.Gson
import m7.HeaderInterceptor
import m7.HttpLogger
import m7.RetryInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClientFactory {

    val okHttpClient = lazy {
        buildClient(null)
    }

    val retrofit = lazy {
        // Env 2 selects the test host; every other value uses the production base URL.
        val baseUrl = if (EnvConfigManager.env == 2) {
            "http://card-test.example"
        } else {
            "https://card.example/"
        }
        buildRetrofit(baseUrl, okHttpClient.value)
    }

    /**
     * Interceptors run in the order they are added: headers, retry, header-level logging when
     * enabled, then the override. The override therefore sees requests that already carry the
     * added headers.
     */
    fun buildClient(overrideInterceptor: Interceptor?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(RetryInterceptor())
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.protocols(listOf(Protocol.HTTP_1_1))
        if (CardLog.isEnabled()) {
            val logInterceptor = HttpLoggingInterceptor(HttpLogger()).also { it.level = HttpLoggingInterceptor.Level.HEADERS }
            builder.addInterceptor(logInterceptor)
        }
        if (overrideInterceptor != null) {
            builder.addInterceptor(overrideInterceptor)
        }
        val okHttpClient = builder.build()
        // Limits this client's dispatcher to 4 asynchronous calls in flight; calls made through
        // execute() are not counted against it.
        okHttpClient.dispatcher.maxRequests = 4
        return okHttpClient
    }

    fun buildRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(okHttpClient)
        // Each Retrofit built here gets its own default Gson, so no custom type adapters are
        // registered.
        val gson = Gson()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder.build()
    }

}
