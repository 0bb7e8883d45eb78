/*
 * Holds a lazily created shared-preferences handle, which callers read through the Lazy's value.
 */
package app.compat

import com.oplus.ums.card.common.Injector

object CardConfigHolder {
    val cardConfigPrefs = lazy {
        Injector.context.getSharedPreferences("card_config", 0)
    }
}
