/*
 * Declares two log level constants, LEVEL_VERBOSE and LEVEL_NONE, with no extra data.
 */
package com.oplus.log.nx.obus;

public enum StatisticsConfigInfo$LogLevel {
    LEVEL_VERBOSE,
    LEVEL_NONE;

    private StatisticsConfigInfo$LogLevel() {
    }
}
