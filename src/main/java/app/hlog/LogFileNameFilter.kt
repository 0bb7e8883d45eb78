/*
 * Filters by name alone and ignores dir: empty names are rejected, and a name passing
 * v9.break__2.class__3 against any LogFileNames.fileNames entry is accepted.
 */
package app.hlog

import java.io.File
import java.io.FilenameFilter

object LogFileNameFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        if (name.isEmpty()) {
            return false
        }
        val fileNames = LogFileNames.fileNames
        for (fileName in fileNames) {
            if (v9.break__2.class__3(name, fileName)) {
                return true
            }
        }
        return false
    }
}
