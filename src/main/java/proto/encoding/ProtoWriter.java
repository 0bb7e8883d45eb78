/*
 * Writes protobuf wire-format data to an Okio BufferedSink as raw bytes and base-128 varints.
 * Static helpers predict a varint's length in bytes, so sizes can be computed before anything is
 * written.
 */
package proto.encoding;

import java.io.IOException;

import okio.ByteString;

import okio.BufferedSink;

public final class ProtoWriter {
    public final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    /**
     * Each threshold allows 7 more bits. For example, 300 needs 9 bits, so it fails the 1-byte
     * test and returns 2, and any negative int has its top bit set and returns 5.
     */
    public static int varint32Size(int value) {
        if ((value & (~0x7F)) == 0)
            return 1;
        if ((value & (~0x3FFF)) == 0)
            return 2;
        if ((value & (~0x1FFFFF)) == 0)
            return 3;
        if ((value & (~0xFFFFFFF)) == 0)
            return 4;
        return 5;
    }

    /**
     * A negative long has its top bit set and falls through every test to return 10.
     */
    public static int varint64Size(long value) {
        if ((value & (~0x7FL)) == 0)
            return 1;
        if ((value & (~0x3FFFL)) == 0)
            return 2;
        if ((value & (~0x1FFFFFL)) == 0)
            return 3;
        if ((value & (~0xFFFFFFFL)) == 0)
            return 4;
        if ((value & (~0x7FFFFFFFFL)) == 0)
            return 5;
        if ((value & (~0x3FFFFFFFFFFL)) == 0)
            return 6;
        if ((value & (~0x1FFFFFFFFFFFFL)) == 0)
            return 7;
        if ((value & (~0xFFFFFFFFFFFFFFL)) == 0)
            return 8;
        if ((value & (~0x7FFFFFFFFFFFFFFFL)) == 0)
            return 9;
        return 10;
    }

    public final void writeBytes(ByteString value) throws IOException {
        sink.write(value);
    }

    public final void writeVarint32(int value) throws IOException {
        // Writes the low 7 bits first, setting the continuation bit 0x80 on every byte except the
        // last, so 300 becomes 0xAC then 0x02. The unsigned shift lets negative values finish
        // after 5 bytes.
        while ((value & (~0x7F)) != 0) {
            sink.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        sink.writeByte(value);
    }

    public final void writeVarint64(long value) throws IOException {
        while ((value & (~0x7FL)) != 0L) {
            sink.writeByte(((int) (value)) & 0x7F | 0x80);
            value >>>= 7;
        }
        sink.writeByte(((int) (value)));
    }
}
