/*
 * Pairs each data type with a fixed integer code, BIZ as 0 and TECH as 1, read through the public
 * code field.
 */
package com.oplus.nearx.track.internal.common;

public enum DataType {
    BIZ(0),
    TECH(1);

    public final int code;

    private DataType(int i) {
        this.code = i;
    }
}
