/*
 * Enum with one constant, naming the CARDS_SUBSCRIBE request service type.
 */
package com.oplus.pantanal.ums.cardservice.repository.request.data;

public enum ReqServiceType {
    CARDS_SUBSCRIBE;

    private ReqServiceType() {
    }
}
