// Stand-in for the wire protobuf runtime's Message (not served by any registry): the base of a
// generated message type M with builder B.
package com.heytap.nearx.protobuff.wire;

import java.io.Serializable;

public abstract class Message<M extends Message<M, B>, B> implements Serializable {
    protected Message() {
    }
}
