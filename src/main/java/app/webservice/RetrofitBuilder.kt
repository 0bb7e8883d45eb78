/*
 * Builds a Retrofit from a RetrofitService. The service first customises an OkHttp client builder.
 * Annotations on the service's class then choose the base URL, call adapter factories and
 * converter factories. The service's environment code and https flag pick one URL from a two-entry
 * array. A null class, a missing annotation or a URL array whose size is not two each throw
 * IllegalArgumentException before Retrofit is built.
 */
package app.webservice

import android.util.Log
import com.heytap.struct.webservice.CallAdapter
import com.heytap.struct.webservice.ConvertFactory
import com.heytap.struct.webservice.ServiceProviders
import java.util.Locale
import java.util.Objects
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitBuilder(
    private val service: RetrofitService
) : () -> Retrofit {

    override fun invoke(): Retrofit {
        val configBuilder = OkHttpClient.Builder()
        // This runs before build, so settings a subclass applies in configure reach the client.
        service.configure(configBuilder)
        val serviceClass = service.run {
            serviceClass
        }
        val client = configBuilder.build()
        val environment = service.run {
            environment
        }
        val https = service.run {
            https
        }
        // The class is checked only after the client is built, so configure still runs when the
        // class is null.
        val aClass = serviceClass ?: throw IllegalArgumentException("class must not null")
        val baseUrlAnnotation = aClass.getAnnotation(BuildVariants::class.java)
        val callAdapter = aClass.getAnnotation(CallAdapter::class.java)
        val convertFactory = aClass.getAnnotation(ConvertFactory::class.java)
        if (baseUrlAnnotation == null) {
            throw IllegalArgumentException("must set @BaseUrl annotation")
        }
        val builder = Retrofit.Builder()
        // Index 0 holds the HTTPS URL and index 1 the HTTP URL, matching the log format below.
        if (baseUrlAnnotation.value.size == 2) {
            // The environment code picks the URL pair; anything that is not a pair falls back to value
            val baseUrl = when (environment) {
                // Codes 2 and 4 both pick test. For example, environment 3 with a one-entry dev
                // array drops back to value.
                1 ->
                    baseUrlAnnotation.pre_rls

                2 -> baseUrlAnnotation.test

                3 -> baseUrlAnnotation.dev

                4 -> baseUrlAnnotation.test

                else -> baseUrlAnnotation.value
            }.let {
                it.takeIf { baseUrl ->
                    baseUrl.size == 2
                } ?: baseUrlAnnotation.value
            }
            Log.d(
                "WebServiceFactory", String.format(
                    Locale.CHINA,
                    "getBaseUrl.https:%s,http:%s",
                    *baseUrl
                )
            )
            builder.baseUrl(if (https) baseUrl[0] else baseUrl[1])
        } else {
            throw IllegalArgumentException("class need Annotation @BaseUrl value")
        }
        if (callAdapter != null) {
            for (adapter in callAdapter.value) {
                // Only ordinal 1 adds a factory, and every other entry is ignored. Entries are
                // matched by enum position, so reordering the enum constants changes which entry
                // acts.
                when (adapter.ordinal) {
                    1 -> {
                        val factory = ServiceProviders.callAdapterFactoryProvider.get()
                        val callAdapterFactories = builder.callAdapterFactories()
                        // A null provider result throws NullPointerException before anything is
                        // added to the list.
                        Objects.requireNonNull(factory, "factory == null")
                        callAdapterFactories.add(factory)
                    }

                }
            }
        }
        if (convertFactory != null) {
            for (dataType in convertFactory.value) {
                // Converters are added in annotation order, and Retrofit tries them in that order,
                // so the first listed type able to handle a body wins. Ordinals outside 0 to 4 add
                // nothing.
                when (dataType.ordinal) {
                    0 -> builder.addConverterFactory(
                        ServiceProviders.firstTypeConverterProvider.get()
                    )

                    1 -> builder.addConverterFactory(
                        ServiceProviders.secondTypeConverterProvider.get()
                    )

                    2 -> builder.addConverterFactory(
                        ServiceProviders.thirdTypeConverterProvider.get()
                    )

                    3 -> builder.addConverterFactory(
                        ServiceProviders.fourthTypeConverterProvider.get()
                    )

                    4 -> builder.addConverterFactory(
                        ServiceProviders.fifthTypeConverterProvider.get()
                    )

                }
            }
        }
        builder.client(client)
        return builder.build()
    }
}
