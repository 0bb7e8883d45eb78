/*
 * Builds the deleteCache log message from the package name as sanitized by PackageNameSanitizer.
 */
package app.cache

import app.util.PackageNameSanitizer

internal class DeletePackageLog(
    private val pkg: String,
) : Function0<String> {
    override fun invoke(): String = "deleteCache: ${PackageNameSanitizer.sanitize(pkg)}"
}
