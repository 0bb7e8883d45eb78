package app.buffer

/** This sink discards all bytes. */
internal class BlackholeSink() : Sink2 {

    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from source, so writers see them as written.
        source.skip(byteCount)
    }

    override fun flush() {}

    override fun timeout() = Timeout.NONE

    override fun close() {}
}
