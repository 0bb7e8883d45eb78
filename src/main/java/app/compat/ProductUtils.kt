/*
 * Caches device brand details read from system properties; the brand is resolved on first access
 * and reused afterwards.
 */
package app.compat

import app.limit.Logger2

object ProductUtils {
    const val TAG: String = "ProductUtils"
    lateinit var brand: String
        private set
    var name: String? = null
        private set
    var model: String? = null
        private set
    var device: String? = null
        private set
    var manufacturer: String? = null
        private set

    /** The device project code (ro.boot.prjname), read once by the first caller that needs it. */
    @JvmStatic
    var sDeviceProjectCode: String? = null

    @JvmStatic
    val phoneBrand: String
        get() {
            // isInitialized guards the one-time lookup. An empty primary brand property falls back
            // to the sub-brand property and then to a fixed default, so the result is never empty.
            if (!this::brand.isInitialized) {
                val realBrand = SystemPropertiesProxy.getProperty("ro.product.brand")
                brand = realBrand.ifEmpty { SystemPropertiesProxy.getProperty("ro.product.brand.sub") }
                brand = brand.ifEmpty { "OPLUS" }
                Logger2.debug(TAG, "getPhoneBrand brand $brand")
            }
            return brand
        }
}
