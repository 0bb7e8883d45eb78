/*
 * Returns the first available locale, trying LocaleListCompat's default list, then the app's
 * resource configuration, and finally the JVM default.
 */
package app.card.util

import androidx.core.os.LocaleListCompat
import com.oplus.ums.card.common.Injector
import java.util.Locale

object LocaleUtils {

  @JvmStatic
  fun getDefaultLocale(): Locale {
    val default = LocaleListCompat.getDefault()
    if (default.size() > 0) {
      default.get(0)?.let { return it }
    }
    val defaultLocale = Injector.getContext().resources?.configuration?.locales
    return if (defaultLocale != null && defaultLocale.size() > 0) {
      defaultLocale.get(0)
    } else {
      Locale.getDefault()
    }
  }

}
