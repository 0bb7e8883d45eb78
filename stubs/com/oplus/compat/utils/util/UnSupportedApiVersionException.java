// Stand-in for the OS compat SDK's UnSupportedApiVersionException (not served by any registry):
// thrown when an API is asked for on a platform version that lacks it.
package com.oplus.compat.utils.util;

public class UnSupportedApiVersionException extends Exception {
    public UnSupportedApiVersionException() {
        super();
    }

    public UnSupportedApiVersionException(String message) {
        super(message);
    }
}
