package app.util

import app.text.anonymize

object PackageNameSanitizer {
    /** The package name masked for logging; null stays null. */
    @JvmStatic
    fun sanitize(packageName: String?): String? = packageName?.anonymize()
}
