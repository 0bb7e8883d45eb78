/*
 * Empty serializable class typed by a message and its builder type.
 */
package proto.wire;

import com.heytap.nearx.protobuff.wire.Message;

import java.io.Serializable;

public final class SerializedMessage<M extends Message<M, B>, B> implements Serializable {}
