/*
 * Evaluates card display limit rules to a Boolean, where true means the rule is satisfied.
 * isLimitGroup combines a group's limits with "and" or "or", and isLimit routes each limit by its
 * key. Only "localApp" limits are really checked: isLimitLocalApp reads the installed version name
 * for the limit's ext, and operationLocalApp matches it against the limit's version list using the
 * op code, with compareVersion ordering dotted versions. Malformed or unknown rules mostly fall
 * back to true, while a missing installed version yields false.
 */
package card.config2

import android.text.TextUtils
import app.log2.CardLog
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.configuration.data.entity.Limit
import com.oplus.ums.card.configuration.data.entity.LimitGroupItem
import java.util.concurrent.ConcurrentHashMap

/**
 * @description APP卡片展示限制
 */
object AppLimitUtil {
    /**
     * Shared across threads. isLimitLocalApp puts each non-empty ext here with an empty string the
     * first time it is seen and never overwrites an existing entry; this file never writes a
     * non-empty value into it.
     */
    @JvmField
    val versionCache = ConcurrentHashMap<String, String>()

    /**
     * 比较版本号
     * @param version1 待比较版本Name
     * @param version2 目标版本Name
     * @return version1较大返回1, 相等返回0, 较小返回-1
     */
    @JvmStatic
    fun compareVersion(version1: String, version2: String): Int {
        CardLog.debugChunked("AppLimitUtil", "compareVersion version1:$version1,version2:$version2,")
        // Equal raw strings short-circuit to 0. Otherwise both are trimmed and split on dots, so
        // "1.0 " and "1.0" are still compared segment by segment and end up equal.
        if (version1 == version2) {
            return 0
        }
        val v1Arr = version1.trim().split(".")
        val v2Arr = version2.trim().split(".")
        var diff = 0
        val minLen = v1Arr.size.coerceAtMost(v2Arr.size)
        var i = 0
        while (i < minLen) {
            val v1Str = v1Arr[i]
            val v2Str = v2Arr[i]
            // Each shared segment is compared as an integer, and the loop stops at the first
            // difference, so "1.10" against "1.9" gives 1. If either segment is not an integer,
            // the two strings are compared lexicographically instead, and the result is positive
            // or negative rather than exactly 1.
            diff = try {
                v1Str.toInt() - v2Str.toInt()
            } catch (e: NumberFormatException) {
                v1Str.compareTo(v2Str)
            }
            if (diff != 0) {
                break
            }
            i++
        }
        // When all shared segments tie, the longer version wins only if one of its extra segments
        // is a positive integer or is not an integer at all. Blank or zero extras are ignored, so
        // "1.2.0" equals "1.2", "1.2.1" gives 1 against "1.2", and "1.2" gives -1 against "1.2.x".
        var result = 0
        if (diff == 0) {
            if (v1Arr.size > minLen) {
                var i = minLen
                loop@ while (i < v1Arr.size) {
                    val value = v1Arr[i]
                    result = try {
                        if (value.isNotBlank() && value.toInt() > 0) {
                            1
                        } else {
                            0
                        }
                    } catch (e: NumberFormatException) {
                        1
                    }
                    if (result == 1) {
                        break@loop
                    }
                    i++
                }
            } else if (v2Arr.size > minLen) {
                var i = minLen
                loop@ while (i < v2Arr.size) {
                    val value = v2Arr[i]
                    result = try {
                        if (value.isNotBlank() && value.toInt() > 0) {
                            1
                        } else {
                            0
                        }
                    } catch (e: NumberFormatException) {
                        1
                    }
                    if (result == 1) {
                        result = -1
                        break@loop
                    }
                    i++
                }
            }
        } else if (diff > 0) {
            result = 1
        } else {
            result = -1
        }
        return result
    }


    @JvmStatic
    fun isLimitGroup(limitGroupItem: LimitGroupItem?): Boolean {
        CardLog.debugChunked("AppLimitUtil", "isLimitGroup limitGroupItem:$limitGroupItem")
        // "and" passes only when every limit passes. An empty list passes through all(), and a
        // null list passes because the null result is compared with != false.
        return if ("and" == limitGroupItem?.operation) {
            limitGroupItem?.limitList?.all { limit -> isLimit(limit) } != false
        } else if ("or" == limitGroupItem?.operation) {
            if (limitGroupItem?.limitList?.any { limit -> isLimit(limit) } == true) {
                true
            } else {
                limitGroupItem?.limitList.isNullOrEmpty()
            }
        } else {
            // Any other operation value passes, including a null item, a null operation or a case
            // variant such as "AND".
            true
        }
    }

    @JvmStatic
    fun isLimit(limit: Limit?): Boolean {
        CardLog.debugChunked("AppLimitUtil", "isLimit limit:$limit")
        // Only the "localApp" key is evaluated; a null limit or any other key passes.
        return when (limit?.key) {
            "localApp" -> isLimitLocalApp(limit)
            else -> true
        }
    }

    private fun isLimitLocalApp(limit: Limit?): Boolean {
        // Reached only from isLimit when the key is "localApp", so limit is non-null here. A null
        // ext passes without any lookup.
        val ext = limit!!.ext
        if (ext == null) {
            return true
        }
        if (!TextUtils.isEmpty(ext) && !versionCache.containsKey(ext)) {
            versionCache[ext] = ""
        }
        val versionName = CommonUtils.getPackageInfo(ext)?.versionName
        // Only the part before the first underscore is used as the installed version, e.g.
        // "12.3.1_abc" becomes "12.3.1". With no package info or no versionName, the value passed
        // on is null.
        val limitValue = versionName?.split("_")
        CardLog.debugChunked("AppLimitUtil", "getVersionName versionName:$versionName")
        return operationLocalApp(limit, limitValue?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null as String?
            }
        })
    }

    private fun operationLocalApp(limit: Limit, ceVersion: String?): Boolean {
        // A null version, meaning no installed version was found, fails the limit whatever the op.
        if (ceVersion == null) {
            return false
        }
        val version = limit.list
        // With no target versions configured, the limit passes.
        if (version.isNullOrEmpty()) {
            return true
        }
        val op = limit.op
        var compareVersion: Int
        when (op) {
            1 -> {
                // 大于等于
                if (version.isEmpty()) {
                    CardLog.debugChunked("AppLimitUtil", "getGreaterThanOrEqualTo value error: $version")
                    return true
                }
                compareVersion = compareVersion(ceVersion, version[0])
                CardLog.debugChunked("AppLimitUtil", "getGreaterThanOrEqualTo compareVersion:$compareVersion")
                return if (compareVersion >= 0) {
                    true
                } else false
            }
            2 -> {
                // 大于
                if (version.isEmpty()) {
                    CardLog.debugChunked("AppLimitUtil", "getGreaterThan value error: $version")
                    return true
                }
                compareVersion = compareVersion(ceVersion, version[0])
                CardLog.debugChunked("AppLimitUtil", "getGreaterThan compareVersion:$compareVersion")
                return if (compareVersion > 0) {
                    true
                } else false
            }
            3 -> {
                // Ops 3 and 4 test exact string membership of the installed version in the list,
                // with no version ordering, so "1.0" does not match "1.0.0".
                return if (version.contains(ceVersion)) {
                    true
                } else false
            }
            4 -> {
                return if (version.contains(ceVersion)) {
                    false
                } else true
            }
            5 -> {
                // 小于等于
                if (version.isEmpty()) {
                    CardLog.debugChunked("AppLimitUtil", "getLessThanOrEqualTo value error: $version")
                    return true
                }
                compareVersion = compareVersion(ceVersion, version[0])
                CardLog.debugChunked("AppLimitUtil", "getLessThanOrEqualTo compareVersion:$compareVersion")
                return if (compareVersion <= 0) {
                    true
                } else false
            }
            6 -> {
                // 小于
                if (version.isEmpty()) {
                    CardLog.debugChunked("AppLimitUtil", "getLessThan value error: $version")
                    return true
                }
                compareVersion = compareVersion(ceVersion, version[0])
                CardLog.debugChunked("AppLimitUtil", "getLessThan compareVersion:$compareVersion")
                return if (compareVersion < 0) {
                    true
                } else false
            }
            // Intervals take list[0] as the lower bound and list[1] as the upper bound. Further
            // entries are ignored, and fewer than two entries pass. Example with op 8 and ["10.0",
            // "11.0"]: "10.5" gives 1 and -1, so it passes, while "11.0" gives an upper comparison
            // of 0 and fails.
            7, 8, 9, 10 -> {
                // 区间 7:() 8:[) 9:(] 10:[]
                if (version.size <= 1) {
                    CardLog.debugChunked("AppLimitUtil", "getSection value error: $version")
                    return true
                }
                val compareVersion0 = compareVersion(ceVersion, version[0])
                val compareVersion1 = compareVersion(ceVersion, version[1])
                CardLog.debugChunked("AppLimitUtil", "getSection op:$op,compareVersion0:$compareVersion0,compareVersion1:$compareVersion1")
                when (op) {
                    7 -> return if (compareVersion0 > 0 && compareVersion1 < 0) {
                        true
                    } else false
                    8 -> return if (compareVersion0 >= 0 && compareVersion1 < 0) {
                        true
                    } else false
                    9 -> return if (compareVersion0 > 0 && compareVersion1 <= 0) {
                        true
                    } else false
                    10 -> return if (compareVersion0 >= 0 && compareVersion1 <= 0) {
                        true
                    } else false
                    else -> CardLog.debugChunked("AppLimitUtil", "getSection limit operation error: $op")
                }
            }
            else -> {
                CardLog.debugChunked("AppLimitUtil", "operationLocalApp limit operation error: $op")
            }
        }
        // Reached only for op values outside 1 to 10, which pass.
        return true
    }
}
