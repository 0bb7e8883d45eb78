/*
 * Returns the bundle's versionCommit value as text, null if bundle or value is missing.
 */
package app.pkginfo

import android.os.Bundle

/**
 * Version commit getter
 *
 */
class VersionCommitGetter(private val bundle: Bundle?) : () -> String? {
    override fun invoke(): String? {
        return bundle?.get("versionCommit")?.toString()
    }
}
