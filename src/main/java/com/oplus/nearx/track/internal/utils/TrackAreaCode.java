/*
 * Lists the four tracking area codes, CN, EU, SA and SEA, as plain constants.
 */
package com.oplus.nearx.track.internal.utils;

public enum TrackAreaCode {
    CN,
    EU,
    SA,
    SEA;

    private TrackAreaCode() {
    }
}
