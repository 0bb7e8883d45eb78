/*
 * Records one scanned package's name, update time, version code, version name and source. Equality
 * compares all five fields, and the printed form masks the package name.
 */
package com.oplus.ums.card.configuration.data.entity

import app.card.util.DataMaskUtils

data class ScanPackageRecord(
    val packageName: String,
    val updateTime: Long,
    val versionCode: Long,
    val versionName: String,
    val source: Int = 0,
) {
    /**
     * 重写equals方法，判断两个ScanPackageRecord对象是否相等
     * 所有字段同时相等，才认为是相等的
     */
    override fun equals(other: Any?): Boolean {
        // The same instance is equal without comparing any fields.
        if (this === other) return true
        // This also rejects null, which is never a ScanPackageRecord.
        if (other !is ScanPackageRecord) return false

        // The data class still generates hashCode from these same five properties, so it stays
        // consistent with this equals.
        return packageName == other.packageName &&
                versionCode == other.versionCode &&
                versionName == other.versionName &&
                updateTime == other.updateTime &&
                source == other.source
    }

    // packageName is passed through the masking helper before being printed
    override fun toString(): String {
        return "ScanPackageRecord(packageName='${DataMaskUtils.desensitize(packageName)}', updateTime=$updateTime, " +
                "versionCode=$versionCode, versionName='$versionName', source=$source)"
    }
}
