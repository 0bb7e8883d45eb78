/*
 * Returns the bundle's versionDate value as text, or null if missing.
 */
package app.pkginfo

import android.os.Bundle

/**
 * Version date getter
 *
 */
class VersionDateGetter(private val bundle: Bundle?) : () -> String? {
    override fun invoke(): String? {
        return bundle?.get("versionDate")?.toString()
    }
}
