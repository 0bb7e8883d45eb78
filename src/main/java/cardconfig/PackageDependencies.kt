package cardconfig

import android.content.Context

/**
 * Checks on a card's dependent packages (its "dependentPackage" attribute: one package name, or
 * several separated by commas).
 */
object PackageDependencies {
    /** The dependent package names, trimmed, without empty ones. */
    @JvmStatic
    fun split(dependentPackage: String): List<String> =
        dependentPackage.split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * True when the card has dependent packages and every one of them is hidden, i.e. carries
     * the hidden bit (1) in [hiddenPackages] (package name to access-control flags).
     */
    @JvmStatic
    fun isListed(dependentPackage: String, hiddenPackages: Map<String, Int>): Boolean {
        val packages = split(dependentPackage)
        return packages.isNotEmpty() && packages.all { ((hiddenPackages[it] ?: 0) and 1) == 1 }
    }

    /** True when the card needs no package, or at least one of its dependent packages is installed. */
    @JvmStatic
    fun isInstalled(context: Context, dependentPackage: String): Boolean {
        val packages = split(dependentPackage)
        return packages.isEmpty() || packages.any { runCatching { context.packageManager.getPackageInfo(it, 0) }.isSuccess }
    }
}
