package m7

import app.limit.Logger2
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** Sends a card-config request again when it fails with an IOException, up to MAX_RETRY times. */
class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt >= MAX_RETRY || chain.call().isCanceled()) throw e
                attempt++
                Logger2.info("RetryInterceptor", "retry $attempt after: $e")
            }
        }
    }

    private companion object {
        const val MAX_RETRY = 1
    }
}
