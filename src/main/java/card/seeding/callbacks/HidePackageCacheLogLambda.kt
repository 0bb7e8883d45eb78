/*
 * Builds a debug message that reports how many package names were loaded into the hidden-package
 * cache, such as "size=3".
 */
package card.seeding.callbacks

import format.StringBuilders

internal class HidePackageCacheLogLambda(
    private val packageNames: List<String>
) : () -> String {
    override fun invoke(): String {
        return StringBuilders.newBuilder("init hidePackageCache size=")
            .append(packageNames.size).toString()
    }
}
