package app.packages;

import app.context2.ContextHolder;

/**
 * Context of the first fallback id path (source "OP_APP"); DeviceIdHelper.initialize sets it.
 */
public final class PackageSourceHolder {

    public static final class PackageSourceRegistry {
        public static final ContextHolder holder = new ContextHolder();
    }
}
