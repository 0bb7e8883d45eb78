/*
 * Empty serializable class with no fields, so its instances carry no data.
 */
package com.oplus.ocs.authenticate.info;

import java.io.Serializable;

public class AuthCodeInfo implements Serializable {

    public AuthCodeInfo() {
    }
}
