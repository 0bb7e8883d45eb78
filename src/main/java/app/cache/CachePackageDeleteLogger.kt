package app.cache

import app.util.PackageNameSanitizer

internal class CachePackageDeleteLogger(private val packageName: String) : () -> String {
    /**
     * The package name is passed through PackageNameSanitizer before it reaches the log text.
     */
    override fun invoke(): String = "deleteCache: ${PackageNameSanitizer.sanitize(packageName)}"
}
