/*
 * Error callback for the app-local card config scan: logs the throwable with a fixed message
 * prefix under the StaticCardProviderProxy tag.
 */
package fenlator

import card.display.LogUtil
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

object AppLocalConfigsErrorLogger: Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        LogUtil.error(error, StringBuilders.create("scanner getAppLocalCardConfigs: e = "), "StaticCardProviderProxy")
    }
}
