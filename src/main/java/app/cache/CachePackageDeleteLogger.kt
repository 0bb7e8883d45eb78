package app.cache

import app.cardservice.utils.PackageNameFormatter

internal class CachePackageDeleteLogger(private val packageName: String) : () -> String {
    /**
     * The package name is passed through PackageNameFormatter before it reaches the log text.
     */
    override fun invoke(): String = "deleteCache: ${PackageNameFormatter.format(packageName)}"
}
