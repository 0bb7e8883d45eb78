/*
 * Reads the phone brand from system properties once and caches it. The other fields are plain
 * holders for values supplied elsewhere.
 */
package app.card.util

import app.log2.CardLog

object ProductUtils {

  private lateinit var sBrand: String
  private var model: String? = null
  private var device: String? = null
  private var manufacturer: String? = null
  private var version: String? = null

  /** ROM version, tracking region and OTA version, each read once for the request headers. */
  var sRomVersion: String? = null
  var sRegion: String? = null
  var sOtaVersion: String? = null

  @JvmStatic
  fun getPhoneBrand(): String {
    // The lookup happens once per process. It reads the brand property, then the sub-brand
    // property if that is empty, then a fixed default if both are empty.
    if (!::sBrand.isInitialized) {
      var brand = SystemPropertiesProxy.getProperty("ro.product.brand")
      if (brand.isEmpty()) {
        brand = SystemPropertiesProxy.getProperty("ro.product.brand.sub")
      }
      sBrand = brand.ifEmpty { "OPLUS" }
      CardLog.debug("ProductUtils", "getPhoneBrand brand $sBrand")
    }
    return sBrand
  }


}
