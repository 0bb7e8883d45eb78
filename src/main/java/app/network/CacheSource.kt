package app.network

import okhttp3.internal.cache.CacheRequest
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout
import java.io.IOException

/**
 * A response body source that copies every byte it reads into [cacheBody]; the end of the body
 * commits the cache entry, a read failure or an early close aborts it.
 */
class CacheSource(
    private val source: BufferedSource,
    private val cacheRequest: CacheRequest,
    private val cacheBody: BufferedSink
) : Source {
    private var cacheRequestClosed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!cacheRequestClosed) {
                cacheRequestClosed = true
                cacheRequest.abort()
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!cacheRequestClosed) {
                cacheRequestClosed = true
                cacheBody.close()
            }
            return -1L
        }
        sink.copyTo(cacheBody.buffer, sink.size - bytesRead, bytesRead)
        cacheBody.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout = source.timeout()

    @Throws(IOException::class)
    override fun close() {
        if (!cacheRequestClosed) {
            cacheRequestClosed = true
            cacheRequest.abort()
        }
        source.close()
    }
}
