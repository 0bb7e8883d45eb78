package app.packages;

import app.context2.ContextHolder;

/**
 * Context of the second fallback id path (source "MCS_APP"); DeviceIdHelper.initialize sets it.
 */
public final class McsSourceHolder {

    public static final class McsContextRegistry {
        public static final ContextHolder holder = new ContextHolder();
    }
}
