/*
 * Declares four area code constants, CN, EU, SA and SEA, with no extra data.
 */
package com.oplus.log.nx.obus;

public enum StatisticsConfigInfo$AreaCodeInfo {
    CN,
    EU,
    SA,
    SEA;

    private StatisticsConfigInfo$AreaCodeInfo() {
    }
}
