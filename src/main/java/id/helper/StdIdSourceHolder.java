package id.helper;

import app.context2.ContextHolder;

/**
 * Context of the standard-id path (the com.oplus.stdid package); DeviceIdHelper.initialize sets it.
 */
public final class StdIdSourceHolder {

    public static final class ContextHolderRegistry {
        public static final ContextHolder holder = new ContextHolder();
    }
}
