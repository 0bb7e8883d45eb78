/*
 * Resolves the current locale by trying the default locale list, then the app context's
 * configuration locales, then the JVM default, taking the first entry found.
 */
package app.compat

import androidx.core.os.LocaleListCompat as LocaleCompat
import com.oplus.ums.card.common.Injector
import java.util.Locale

object LocaleUtils {
    @JvmStatic
    val defaultLocale: Locale
        get() {
            val defaultLocales = LocaleCompat.getDefault()
            if (defaultLocales.size() > 0) {
                defaultLocales.get(0)?.let {
                    return it
                }
            }

            Injector.context.resources?.configuration?.locales?.let {
                if (it.size() > 0) {
                    return it[0]
                }
            }
            return Locale.getDefault()
        }
}
