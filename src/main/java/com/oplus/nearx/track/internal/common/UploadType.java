/*
 * Gives the three upload types the integer codes 1, 2 and 3, exposed through the code field.
 */
package com.oplus.nearx.track.internal.common;

public enum UploadType {
    TIMING(1),
    REALTIME(2),
    HASH(3);

    public final int code;

    private UploadType(int i) {
        this.code = i;
    }
}
