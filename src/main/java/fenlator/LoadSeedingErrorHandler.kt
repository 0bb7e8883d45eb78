/*
 * Logs a seeding-card load failure as an error under the proxy's tag and returns Unit.
 */
package fenlator

import card.display.LogUtil
import text.StringBuilderFactory

object LoadSeedingErrorHandler : (Any?) -> Any {
    private const val TAG = "SeedingCardProviderProxy"

    override fun invoke(t: Any?): Any {
        // The cast is to a nullable Throwable, so a null input is passed on rather than rejected.
        LogUtil.error(t as Throwable?, StringBuilderFactory.create("loadSeedingCardConfigs: e = "), TAG)
        return Unit
    }
}
