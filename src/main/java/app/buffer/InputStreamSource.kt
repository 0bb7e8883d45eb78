package app.buffer

import java.io.IOException
import java.io.InputStream

internal class InputStreamSource(
    private val input: InputStream,
    private val timeout: Timeout
) : Source {

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        return try {
            timeout.throwIfReached()

            val tail = sink.writableSegment(1)
            // Only the space left in the tail segment is filled, so one call returns at most one
            // segment's worth of bytes, and never more than byteCount.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // An empty tail holds no bytes, so it is unlinked and pooled rather than left in
                // the buffer.
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            tail.limit += bytesRead
            sink.size += bytesRead
            bytesRead.toLong()
        } catch (e: AssertionError) {
            // Only the getsockname AssertionError becomes an IOException so callers treat it as
            // I/O failure; any other one propagates.
            if (isAndroidGetsocknameError(e)) throw IOException(e)
            throw e
        }
    }

    override fun timeout(): Timeout = timeout

    override fun toString() = "source($input)"

    override fun close() = input.close()
}
