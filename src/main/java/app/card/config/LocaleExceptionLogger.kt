/*
 * Logs any error from the locale-change subscription under the CardConfigRepository tag with a
 * fixed prefix.
 */
package app.card.config

import app.layout.solver.LayoutUtils
import kotlin.jvm.internal.Lambda

internal object LocaleExceptionLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LayoutUtils.appendAndLog(e, StringBuilder("subscribeLocaleChange, e = "), "CardConfigRepository")
    }
}
