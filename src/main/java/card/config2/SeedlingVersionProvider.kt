/*
 * Reads the integer meta-data seedling_adapter_version from another package, passing 0 as the
 * fallback argument.
 */
package card.config2

import com.oplus.ums.card.common.CommonUtils

object SeedlingVersionProvider : () -> Int {

    override operator fun invoke(): Int {
        return CommonUtils.getIntMetaData(
            "com.coloros.assistantscreen",
            "seedling_adapter_version", 0
        )
    }

}
