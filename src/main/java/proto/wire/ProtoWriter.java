/*
 * Writes protobuf-style base-128 varints and raw bytes to an okio sink, and computes how many
 * bytes a varint will take without writing it.
 */
package proto.wire;

import okio.BufferedSink;

import java.io.IOException;

import okio.ByteString;

public final class ProtoWriter {
    public final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    /**
     * Each threshold checks whether the value fits in 7, 14, 21 or 28 bits; negative ints fall
     * through to 5, which matches what writeVarint32 emits.
     */
    public static int varint32Size(int value) {
        if((value & -128) == 0) {
            return 1;
        }
        if((value & 0xFFFFC000) == 0) {
            return 2;
        }
        if((0xFFE00000 & value) == 0) {
            return 3;
        }
        return (0xF0000000 & value) == 0 ? 4 : 5;
    }

    public static int varint64Size(long value) {
        // Same 7-bit steps up to 63 bits; any negative long needs all 10 bytes.
        return (~0x7FL & value) == 0L ? 1 : ((~0x3FFFL & value) == 0L ? 2 : ((~0x1FFFFFL & value) == 0L ? 3 : ((~0xFFFFFFFL & value) == 0L ? 4 : ((~0x7FFFFFFFFL & value) == 0L ? 5 : ((~0x3FFFFFFFFFFL & value) == 0L ? 6 : ((~0x1FFFFFFFFFFFFL & value) == 0L ? 7 : ((~0xFFFFFFFFFFFFFFL & value) == 0L ? 8 : ((value & 0x8000000000000000L) == 0L ? 9 : 10))))))));
    }

    public void writeBytes(ByteString bytes) throws IOException {
        this.sink.write(bytes);
    }

    /**
     * Low 7 bits go first, with 0x80 set while more follow, e.g. 300 writes 0xAC then 0x02; the
     * unsigned shift makes negatives end after 5 bytes.
     */
    public void writeVarint32(int value) throws IOException {
        while((value & -128) != 0) {
            this.sink.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        this.sink.writeByte(value);
    }

    public void writeVarint64(long value) throws IOException {
        while((~0x7FL & value) != 0L) {
            this.sink.writeByte(((int)value) & 0x7F | 0x80);
            value >>>= 7;
        }
        this.sink.writeByte(((int)value));
    }
}
