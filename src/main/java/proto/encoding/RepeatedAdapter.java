/*
 * Protobuf adapter for a repeated field that delegates to an element adapter, writing or sizing
 * each list item as its own tagged field. Only the tagged forms work, and the untagged encode and
 * encodedSize throw.
 */
package proto.encoding;

import com.heytap.nearx.protobuff.wire.FieldEncoding;
import com.heytap.nearx.protobuff.wire.ProtoAdapter;

import java.io.IOException;
import java.util.List;

public final class RepeatedAdapter extends ProtoAdapter {
    public final ProtoAdapter elementAdapter;

    /**
     * The type argument is not stored.
     */
    public RepeatedAdapter(ProtoAdapter elementAdapter, FieldEncoding fieldEncoding, Class type) {
        super(fieldEncoding);
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final void encodeWithTag(ProtoWriter writer, int tag, Object value) throws IOException {
        // An empty list writes nothing, and a null value throws NullPointerException at size().
        List list = (List) value;
        for (int i = 0, size = list.size(); i < size; i++) {
            elementAdapter.encodeWithTag(writer, tag, list.get(i));
        }
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        throw new UnsupportedOperationException(
                "Repeated values can only be encoded with a tag.");
    }

    @Override
    public final int encodedSize(Object value) {
        throw new UnsupportedOperationException(
                "Repeated values can only be sized with a tag.");
    }

    @Override
    public final int encodedSizeWithTag(int tag, Object value) {
        // The total is the sum of each element's tagged size, so three elements of 2 bytes each
        // give 6.
        List list = (List) value;
        int sum = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            sum += elementAdapter.encodedSizeWithTag(tag, list.get(i));
        }
        return sum;
    }

}
