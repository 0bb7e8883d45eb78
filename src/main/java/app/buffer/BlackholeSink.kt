/*
 * An okio Sink that drains each write by skipping the given bytes from the source buffer, never
 * storing them.
 */
package app.buffer

import okio.Buffer
import okio.Sink
import okio.Timeout

/** This sink discards all bytes. */
internal class BlackholeSink() : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {}

    override fun timeout() = Timeout.NONE

    override fun close() {}
}
