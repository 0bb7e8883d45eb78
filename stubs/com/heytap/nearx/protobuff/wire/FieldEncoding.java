// Stand-in for the wire protobuf runtime's FieldEncoding (not served by any registry): the wire
// type of an encoded field.
package com.heytap.nearx.protobuff.wire;

public enum FieldEncoding {
    VARINT(0),
    FIXED64(1),
    LENGTH_DELIMITED(2),
    FIXED32(5);

    final int value;

    FieldEncoding(int value) {
        this.value = value;
    }
}
