// Stand-in for the wire protobuf runtime's ProtoAdapter (not served by any registry): the base of
// an encoder for one value type, holding the field encoding it writes.
package com.heytap.nearx.protobuff.wire;

public abstract class ProtoAdapter<E> {
    public final FieldEncoding fieldEncoding;

    public ProtoAdapter(FieldEncoding fieldEncoding) {
        this.fieldEncoding = fieldEncoding;
    }
}
