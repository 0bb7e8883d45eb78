/*
 * Maps result outcomes to integer codes: 0 for success and -1 to -3 for the three failure kinds.
 */
package com.oplus.pantanal.ums.cardservice.repository.request.data;

public enum ResultErrorCode {
    SUCCESS(0),
    NOT_SUPPORT(-1),
    SERVER_EXCEPTION(-2),
    PERMISSION_DENY(-3);

    public final int code;

    private ResultErrorCode(int i) {
        this.code = i;
    }
}
