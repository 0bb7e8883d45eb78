/*
 * Stores and rebuilds HTTP responses in an OkHttp DiskLruCache, keyed by the MD5 hex of the URL
 * without its query. Each entry has two files: index 0 holds text metadata that DiskEntry parses,
 * and index 1 holds the body that Snapshot streams. get looks up the key, parses the metadata,
 * rebuilds a request and a response, and returns the response only if DiskEntry.matches accepts
 * the incoming request. Editor writes a body into index 1 and either commits on close or aborts. A
 * done flag, guarded by the DiskCache monitor, lets only the first of close or abort take effect.
 * The suppression allows use of OkHttp's internal cache classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.io.FileSystem
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.http.StatusLine
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Sink
import okio.Source
import okio.buffer
import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.ThreadPoolExecutor

/**
 * 磁盘缓存
 */
class DiskCache constructor(directory: File) : Closeable, Flushable {
    /**
     * Two files per entry (metadata, body), at most 20 MB; OkHttp's task runner does the cleanup.
     */
    internal val diskLruCache: DiskLruCache =
        DiskLruCache(FileSystem.SYSTEM, directory, 1, 2, 20 * 1024 * 1024L, TaskRunner.INSTANCE)

    /**
     * Closes the receiver and swallows any exception; a null receiver does nothing.
     */
    fun Closeable?.closeQuietly() {
        val closeable = this
        if (closeable != null) {
            runCatching { closeable.close() }
        }
    }

    /**
     * Because the query is dropped, the same path with ?x=1 and with ?x=2 maps to one 32-character
     * hex key.
     */
    fun hashKey(url: HttpUrl) =
        stripQuery(url.toString()).encodeUtf8().md5().hex()

    /**
     * Returns null on a miss, an I/O error, unreadable metadata or a mismatch. A returned
     * response's body keeps the snapshot open until that body is closed.
     */
    fun get(request: Request): Response? {
        val key = hashKey(request.url)
        val snapshot: DiskLruCache.Snapshot = try {
            diskLruCache.get(key) ?: return null
        } catch (e: IOException) {
            return null
        }
        // If the metadata cannot be parsed, the snapshot is closed here because no body will take
        // ownership of it.
        val entry: DiskEntry = try {
            DiskEntry(snapshot.getSource(0))
        } catch (e: IOException) {
            snapshot.closeQuietly()
            return null
        }

        val response: Response
        // Content type and length come from the stored response headers and are handed to the
        // body.
        val contentType = entry.responseHeaders.get("Content-Type")
        val contentLength = entry.responseHeaders.get("Content-Length")
        // Only GET may be rebuilt without a body; other methods get an empty one.
        val cacheRequest = if (entry.requestMethod == "GET") {
            Request.Builder()
                .url(entry.url)
                .method(entry.requestMethod, null)
                .headers(entry.varyHeaders)
                .build()
        } else {
            Request.Builder()
                .url(entry.url)
                .method(entry.requestMethod, "".toRequestBody(null))
                .headers(entry.varyHeaders)
                .build()
        }
        val responseBuilder = Response.Builder()
        responseBuilder.request(cacheRequest)
        responseBuilder.protocol(entry.protocol)
        responseBuilder.code(entry.code)
        responseBuilder.message(entry.message)
        responseBuilder.headers(entry.responseHeaders)
        responseBuilder.body(Snapshot(snapshot, contentType, contentLength))
        responseBuilder.sentRequestAtMillis(entry.sentRequestMillis)
        responseBuilder.receivedResponseAtMillis(entry.receivedResponseMillis)
        response = responseBuilder.build()
        // On a mismatch, closing the body also closes the snapshot through SnapshotSource.
        if (!entry.matches(request, response)) {
            response.body?.closeQuietly()
            return null
        } else {
            return response
        }
    }

    /**
     * Receives a body for one DiskLruCache edit; closing the body commits the edit and abort
     * discards it.
     */
    internal inner class Editor(private val diskEditor: DiskLruCache.Editor) : CacheRequest {

        /**
         * The body goes to index 1; index 0 is the metadata file.
         */
        private val sink: Sink = diskEditor.newSink(1)
        /** Wraps [sink] and commits the edit when it is closed.  */
        private val faultingSink: EditorSink = EditorSink(sink)
        /** Set done to true upon abort or close. Ignored afterwards.  */
        private var done = false

        override fun body(): Sink = faultingSink

        /**
         * Only the first caller sets done, and it does so under the lock. The sink close and the
         * edit abort then run outside the lock, and an IOException from the abort is ignored.
         */
        override fun abort() {
            synchronized(this@DiskCache) {
                if (done) {
                    return
                }
                done = true
            }

            sink.closeQuietly()
            try {
                diskEditor.abort()
            } catch (ignored: IOException) {
            }
        }

        private inner class EditorSink constructor(delegate: Sink) : ForwardingSink(delegate) {
            @Throws(IOException::class)
            override fun close() {
                // If abort already ran, close returns without committing; otherwise the delegate
                // is closed before the commit.
                synchronized(this@DiskCache) {
                    if (done) {
                        return
                    }
                    done = true
                }

                super.close()
                diskEditor.commit()
            }
        }
    }

    /**
     * Response body that streams index 1 of the snapshot and owns the snapshot's lifetime.
     */
    private class Snapshot constructor(
        private val snapshot: DiskLruCache.Snapshot, private val contentType: String?,
        private val contentLength: String?
    ) : ResponseBody() {
        /**
         * The source is opened when the object is built, not on the first read.
         */
        private val source: BufferedSource = SnapshotSource(snapshot.getSource(1)).buffer()

        /**
         * "1024" gives 1024; a missing or non-numeric value such as "abc" gives -1, meaning
         * unknown.
         */
        override fun contentLength(): Long {
            try {
                return if (contentLength != null) contentLength.toLong() else -1
            } catch (e: NumberFormatException) {
                return -1
            }

        }

        override fun contentType(): MediaType? {
            return contentType?.toMediaTypeOrNull()
        }

        override fun source(): BufferedSource {
            return source
        }

        private inner class SnapshotSource constructor(delegate: Source) : ForwardingSource(delegate) {

            /**
             * Closing the body releases the whole snapshot first, then the wrapped source.
             */
            override fun close() {
                snapshot.close()
                super.close()
            }
        }
    }

    companion object Key {

        /**
         * Cuts at the first '?': "a?b?c" becomes "a", and a string without '?' is returned
         * unchanged.
         */
        @JvmStatic
        fun stripQuery(url: String): String {
            val length: Int = url.length
            for (i in 0 until length) {
                if ('?' == url[i]) {
                    return url.substring(0, i)
                }
            }
            return url
        }

        /**
         * Reads a decimal number that must fill the rest of its line. "3\n" gives 3, while "3x\n",
         * a negative value or a value above Int.MAX_VALUE throws IOException. Parse errors are
         * turned into IOException so callers handle only one exception type.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readInt(source: BufferedSource): Int {
            try {
                val intString = source.readDecimalLong()
                val line = source.readUtf8LineStrict()
                if (intString < 0L || intString > Integer.MAX_VALUE || line.isNotEmpty()) {
                    throw IOException("expected an int but was \"" + intString + line + "\"")
                }
                return intString.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }
    }

    /**
     * Closing and flushing are delegated to the underlying disk cache.
     */
    override fun close() {
        diskLruCache.close()
    }

    override fun flush() {
        diskLruCache.flush()
    }

    /** Request and response metadata read from the first source of a cache entry. */
    internal class DiskEntry {
        val url: String
        val varyHeaders: Headers
        val requestMethod: String
        val protocol: Protocol
        val code: Int
        val message: String
        val responseHeaders: Headers
        val sentRequestMillis: Long
        val receivedResponseMillis: Long

        /**
         * Expects this layout: a URL line, a method line, a count N and N vary-header lines, a
         * status line, then a count M and M response-header lines. Any format error surfaces as
         * IOException.
         */
        @Throws(IOException::class)
        constructor(rawSource: Source) {
            val source = rawSource.buffer()
            url = source.readUtf8LineStrict()
            requestMethod = source.readUtf8LineStrict()
            val headerBuilder = Headers.Builder()
            val varyRequestHeaderLineCount = readInt(source)
            for (i in 0 until varyRequestHeaderLineCount) {
                headerBuilder.add(source.readUtf8LineStrict())
            }
            varyHeaders = headerBuilder.build()

            // A malformed status line throws ProtocolException, an IOException, which get turns
            // into a miss.
            val statusLine = StatusLine.parse(source.readUtf8LineStrict())
            protocol = statusLine.protocol
            code = statusLine.code
            message = statusLine.message

            val responseHeaderBuilder = Headers.Builder()
            val responseHeaderLineCount = readInt(source)
            for (i in 0 until responseHeaderLineCount) {
                responseHeaderBuilder.add(source.readUtf8LineStrict())
            }

            // The send and receive times are stored as pseudo response headers. They are taken out
            // here so the rebuilt response headers do not contain them, and a missing value
            // becomes 0.
            val sendRequestMillis = responseHeaderBuilder.get("Sent-Millis")
            val receivedResponseMillis = responseHeaderBuilder.get("Received-Millis")
            responseHeaderBuilder.removeAll("Sent-Millis")
            responseHeaderBuilder.removeAll("Received-Millis")
            this.sentRequestMillis = if (sendRequestMillis != null) sendRequestMillis.toLong() else 0L
            this.receivedResponseMillis = if (receivedResponseMillis != null) receivedResponseMillis.toLong() else 0L
            responseHeaders = responseHeaderBuilder.build()
        }

        /**
         * First requires the same query-less URL and the same method. Then, for every header named
         * in the response's Vary headers, the stored request values must equal the incoming
         * request's values. For example, with "Vary: Accept-Encoding, User-Agent", both headers
         * must match in value and order.
         */
        fun matches(request: Request, response: Response): Boolean {
            if (Key.stripQuery(this.url) != Key.stripQuery(request.url.toString()) || this.requestMethod != request.method) {
                return false
            }
            // Request header names listed by the cached response's Vary headers.
            var varyFields = TreeSet<String>()
            val cachedHeaders = response.headers
            for (i in 0 until cachedHeaders.size) {
                if ("Vary".equals(cachedHeaders.name(i), ignoreCase = true)) {
                    val value = cachedHeaders.value(i)
                    // On the first Vary header, the set is replaced by a case-insensitive one, so
                    // "accept-encoding" and "Accept-Encoding" count once.
                    if (varyFields.isEmpty()) {
                        varyFields = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    // "Accept, Cookie" splits on commas and trims to Accept and Cookie.
                    for (varyField in value.split(",".toRegex()).toTypedArray()) {
                        varyFields.add(varyField.trim { it <= ' ' })
                    }
                }
            }
            for (fieldName in varyFields) {
                // A header absent from both sides gives two empty lists, which count as a match.
                if (varyHeaders.values(fieldName) != request.headers.values(fieldName)) {
                    return false
                }
            }
            return true
        }

    }
}
