package m7

import app.limit.Logger2
import okhttp3.logging.HttpLoggingInterceptor

/** Writes OkHttp's request/response log lines of the card-config client to CardLog. */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger2.debug("HttpLogger", message)
    }
}
