/*
 * Empty serializable class with no fields or behavior beyond its default constructor.
 */
package com.oplus.ocs.authenticate.info;

import java.io.Serializable;

public class RevokeStatusInfo implements Serializable {

    public RevokeStatusInfo() {
    }
}
