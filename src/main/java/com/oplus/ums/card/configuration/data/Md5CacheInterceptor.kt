/*
 * Serves responses through a disk cache that is checked against an md5 header: the cached entry's
 * md5 is sent with the request, and a 200 reply carrying the same md5 returns the cached response.
 * Otherwise the 200 reply's metadata is written to the disk cache, and it is returned with a body
 * that fills the cache entry as it is read. When the server config turns caching off, the request
 * simply proceeds with the same short timeouts. An optional finder is told whenever a cached
 * response exists, and at most one finder can be registered at a time.
 */
package com.oplus.ums.card.configuration.data

import android.content.Context
import app.log2.CardLog
import app.network.CacheSource
import app.network.DiskCache
import okhttp3.internal.cache.DiskLruCache
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.buffer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import serverconfig.ConfigStore
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class Md5CacheInterceptor(
    diskCache: DiskCache? = null
) : Interceptor, KoinComponent {
    private val context: Context by inject()
    private val serverConfig: ConfigStore by inject()
    private val cacheDir: File by lazy {
        File(context.cacheDir, CACHE_DIR)
    }
    /**
     * When no cache is passed in, this initializer forces the lazy cacheDir, so the injected
     * Context is needed at construction.
     */
    private var cache = diskCache ?: DiskCache(cacheDir)
    private var mInterceptorCacheFinder: IInterceptorCacheFinder? = null

    companion object {
        const val TAG = "Md5CacheInterceptor"
        const val CACHE_DIR = "http_cache"
        const val CACHE_MAX_SIZE = 20 * 1024 * 1024L // 20MB
        /**
         * In seconds, and applied alike to connect, read and write on both the cached and uncached
         * paths.
         */
        const val TIMEOUT_CONNECT = 5
        const val HEADER_KEY_MD5 = "md5"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isAvailableByConfig()) {
            CardLog.d(TAG, "skip cache.")
            return chain.withWriteTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .withConnectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .withReadTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .proceed(chain.request())
        }
        val cacheResponse: Response? = cache.get(chain.request())
        val cacheMd5: String? = cacheResponse?.header(HEADER_KEY_MD5)
        // 1. 读取本地缓存
        cacheResponse?.let {
            // The finder gets the result of a second lookup, not cacheResponse, whose body is
            // either returned or closed below.
            mInterceptorCacheFinder?.onTargetRequestHasCache(cache.get(chain.request()))
        }
        CardLog.d(TAG, "cacheResponse is null:${cacheResponse == null}")
        // The cached md5 goes out as a request header; with nothing cached, the request is sent
        // unchanged.
        val request = if (cacheMd5 != null) {
            chain.request().newBuilder().header(HEADER_KEY_MD5, cacheMd5).build()
        } else {
            chain.request()
        }
        val networkResponse = chain.withWriteTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .withConnectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .withReadTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .proceed(request)

        // 2. 检查请求是否成功
        if (networkResponse.code == 200) {
            // 3. 校验缓存有效性
            if (cacheResponse != null && cacheMd5 != null && isCacheValid(networkResponse, cacheMd5)) {
                // Reached only on a 200 whose md5 header equals the cached one; for example,
                // cached "abc" and server "abc" means the cached response is served.
                CardLog.d(TAG, "cache valid------------------------------.")
                // The network body is unused here and must be closed to release the connection.
                networkResponse.body?.close()
                return cacheResponse
            }
            CardLog.d(TAG, "cache invalid------------------------------..")
            // The stale cached body will not be returned, so it is closed before the entry is
            // rewritten.
            cacheResponse?.body?.close()
            // 4. 缓存无效或无缓存
            val cacheRequest = cacheWithWrap(networkResponse) ?: return networkResponse
            // The editor's body sink is buffered so that CacheSource can mirror bytes into it
            // while the caller reads.
            val source = networkResponse.body?.source()
            val cacheBody = cacheRequest.body().buffer()
            if (source == null) {
                return networkResponse
            }
            // the returned body copies everything it reads into the cache
            val cacheSource = CacheSource(source, cacheRequest, cacheBody)
            // With no body this falls back to 0; OkHttp reports -1 for an unknown length, and that
            // value is passed through as is.
            val contentLength = networkResponse.body?.contentLength() ?: 0L
            val builder = networkResponse.newBuilder()
            builder.headers(networkResponse.headers)
            // The content type is left empty, and the headers copied above still carry the
            // server's own values.
            builder.body(RealResponseBody("", contentLength, cacheSource.buffer()))
            return builder.build()
        }
        return networkResponse
    }

    /**
     * The cached md5 is non-null, so a reply without an md5 header never counts as valid.
     */
    private fun isCacheValid(response: Response, cacheMd5: String): Boolean {
        val serverMd5: String? = response.header(HEADER_KEY_MD5)
        return serverMd5 == cacheMd5
    }

    private fun isAvailableByConfig() = serverConfig.isCacheInterceptorAvailable()

    @Throws(IOException::class)
    private fun cacheWithWrap(networkResponse: Response): DiskCache.Editor? {
        // the stored url has its query part removed
        var url = networkResponse.request.url.toString()
        val index = url.indexOfFirst { it == '?' }
        if (index >= 0) {
            url = url.substring(0, index)
        }
        val request = networkResponse.request
        val requestHeaders = request.headers
        val requestMethod = request.method
        val protocol = networkResponse.protocol
        val code = networkResponse.code
        val message = networkResponse.message
        val responseHeaders = networkResponse.headers
        val sentMillis = networkResponse.sentRequestAtMillis
        val receivedMillis = networkResponse.receivedResponseAtMillis
        val diskLruCache = cache.diskLruCache
        val key = cache.hashKey(request.url)
        // Null when the entry already has an editor or the cache cannot be written.
        val editor: DiskLruCache.Editor? = try {
            // An IOException from edit is treated like a busy entry, so the response is returned
            // uncached instead of failing.
            diskLruCache.edit(key)
        } catch (e: IOException) {
            null
        }
        if (editor == null) {
            return null
        }
        editor.newSink(0).buffer().use { sink ->
            try {
                sink.writeUtf8(url)
                sink.writeByte('\n'.code)
                sink.writeUtf8(requestMethod)
                sink.writeByte('\n'.code)
                sink.writeDecimalLong(requestHeaders.size.toLong())
                sink.writeByte('\n'.code)
                for (i in 0 until requestHeaders.size) {
                    sink.writeUtf8(requestHeaders.name(i))
                    sink.writeUtf8(": ")
                    sink.writeUtf8(requestHeaders.value(i))
                    sink.writeByte('\n'.code)
                }
                val statusLine = buildString {
                    // Every protocol other than HTTP/1.0 is written as HTTP/1.1, so an HTTP/2
                    // reply is stored as "HTTP/1.1 200 OK".
                    if (protocol == Protocol.HTTP_1_0) {
                        append("HTTP/1.0")
                    } else {
                        append("HTTP/1.1")
                    }
                    append(' ')
                    append(code)
                    append(' ')
                    append(message)
                }
                sink.writeUtf8(statusLine)
                sink.writeByte('\n'.code)
                // two extra lines for the sent and received timestamps
                sink.writeDecimalLong((responseHeaders.size + 2).toLong())
                sink.writeByte('\n'.code)
                for (i in 0 until responseHeaders.size) {
                    sink.writeUtf8(responseHeaders.name(i))
                    sink.writeUtf8(": ")
                    sink.writeUtf8(responseHeaders.value(i))
                    sink.writeByte('\n'.code)
                }
                sink.writeUtf8("Sent-Millis")
                sink.writeUtf8(": ")
                sink.writeDecimalLong(sentMillis)
                sink.writeByte('\n'.code)
                sink.writeUtf8("Received-Millis")
                sink.writeUtf8(": ")
                sink.writeDecimalLong(receivedMillis)
                sink.writeByte('\n'.code)
            } catch (e: IOException) {
                CardLog.e("ResponseCache", "sink write e:${e.message}")
                // The partial entry is aborted and the network body closed before the error is
                // rethrown, so intercept fails with the original IOException.
                runCatching { editor.abort() }
                networkResponse.body?.close()
                throw e
            }
        }
        return cache.Editor(editor)
    }

    /**
     * A second registration is ignored and only logged, so callers must unregister the current
     * finder first.
     */
    fun registerInterceptorCacheFinder(interceptorCacheFinder: IInterceptorCacheFinder) {
        CardLog.d(TAG, "registerInterceptorCacheFinder")
        if (mInterceptorCacheFinder == null) {
            mInterceptorCacheFinder = interceptorCacheFinder
        } else {
            CardLog.e(TAG, "already register one interceptorCacheFinder;please unregister it first")
        }
    }

    fun unRegisterInterceptorCacheFinder(interceptorCacheFinder: IInterceptorCacheFinder) {
        CardLog.d(TAG, "unRegisterInterceptorCacheFinder")
        // Only the currently registered instance, matched by equals, clears the slot.
        if (mInterceptorCacheFinder == interceptorCacheFinder) {
            mInterceptorCacheFinder = null

        } else {
            CardLog.e(TAG, "the interceptorCacheFinder you want to unRegister has not been registered")
        }
    }
}
