/*
 * Error callback for the locale change subscription that logs the throwable with a fixed prefix
 * under the proxy's tag.
 */
package fenlator

import card.display.LogUtil
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

object LocaleChangeErrorLogger: Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        LogUtil.error(error, StringBuilders.create("subscribeLocaleChange, e = "), "StaticCardProviderProxy")
    }
}
