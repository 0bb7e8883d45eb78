/*
 * Encodes and sizes a List field by handing each element to an item adapter under the same tag,
 * and rejects the untagged forms.
 */
package proto.wire;

import com.heytap.nearx.protobuff.wire.FieldEncoding;
import com.heytap.nearx.protobuff.wire.ProtoAdapter;

import java.io.IOException;
import java.util.List;

public final class RepeatedAdapter extends ProtoAdapter {
    public final ProtoAdapter itemAdapter;

    /**
     * The class argument is not stored.
     */
    public RepeatedAdapter(ProtoAdapter protoAdapter, FieldEncoding fieldEncoding, Class cls) {
        super(fieldEncoding);
        this.itemAdapter = protoAdapter;
    }

    @Override
    public void for__4(ProtoWriter writer, int tag, Object value) throws IOException {
        List list = (List) value;
        int size = list.size();
        for(int i = 0; i < size; ++i) {
            this.itemAdapter.for__4(writer, tag, list.get(i));
        }
    }

    @Override
    public void if__4(ProtoWriter writer, Object value) throws IOException {
        throw new UnsupportedOperationException("Repeated values can only be encoded with a tag.");
    }

    @Override
    public int new__4(Object value) {
        throw new UnsupportedOperationException("Repeated values can only be sized with a tag.");
    }

    @Override
    public int try__4(int tag, Object value) {
        List list = (List) value;
        int size = list.size();
        int total = 0;
        for(int i = 0; i < size; ++i) {
            total += this.itemAdapter.try__4(tag, list.get(i));
        }
        return total;
    }
}
