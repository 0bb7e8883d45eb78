/*
 * Empty serializable type parameterized by a Wire message type and its builder type.
 */
package proto.encoding;

import com.heytap.nearx.protobuff.wire.Message;

import java.io.Serializable;

public final class WireMessageWrapper<M extends Message<M, B>, B> implements Serializable {
}
