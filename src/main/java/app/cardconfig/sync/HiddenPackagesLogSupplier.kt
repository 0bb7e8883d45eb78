/*
 * Builds a log line reporting how many hidden packages are excluded.
 */
package app.cardconfig.sync

internal class HiddenPackagesLogSupplier(
    private val hiddenPackages: List<String>
) : () -> String {
    override fun invoke() = "excludeHiddenPackages: hiddenPackages size = ${hiddenPackages.size}"
}
