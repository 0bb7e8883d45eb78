/*
 * Maps each network type constant to an integer code, all networks as 1 and Wi-Fi as 2.
 */
package com.oplus.nearx.track.internal.common;

public enum EventNetType {
    NET_TYPE_ALL_NET(1),
    NET_TYPE_WIFI(2);

    public final int code;

    private EventNetType(int i) {
        this.code = i;
    }
}
