/*
 * Checked IOException subtype that carries only a message and no cause.
 */
package com.heytap.struct.webservice.opb;

import java.io.IOException;

public class OPbException extends IOException {
    public OPbException(String message) {
        super(message);
    }
}
