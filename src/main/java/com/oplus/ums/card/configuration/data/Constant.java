package com.oplus.ums.card.configuration.data;

import kotlin.jvm.JvmStatic;

public final class Constant {
    /**
     * The constant PERIOD_GET_DATA.
     */
    public static final long PERIOD_GET_DATA = 12;
    /**
     * The constant DEFAULT_CONFIG_BANNER_PRIORITY_POLICY.
     */
    public static final String DEFAULT_CONFIG_BANNER_PRIORITY_POLICY = "28:11,10";
    /**
     * The constant DEFAULT_PRIORITY.
     */
    public static final int DEFAULT_PRIORITY = 10;
    /**
     * The constant CONFIG_CARDSTORE_REFRESH_TIME_VALUE.
     */
    public static final int CONFIG_CARDSTORE_REFRESH_TIME_VALUE = 90000;
    /**
     * The constant INSTANCE.
     */
    public static final Constant INSTANCE = new Constant();
    /**
     * Private, so callers reach it only through getRequestTimeout; its unit is whatever the caller
     * applies.
     */
    private static final long TIMEOUT_REQUEST = 5;

    /**
     * Private constructor leaves INSTANCE as the only instance.
     */
    private Constant() {
    }

    /**
     * Gets a timeout for the request.
     *
     */
    @JvmStatic
    public static long getRequestTimeout() {
        return TIMEOUT_REQUEST;
    }
}
