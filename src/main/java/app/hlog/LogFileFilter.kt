/*
 * Accepts only regular files whose name passes v9.break__2.class__3 against at least one entry of
 * LogFileNames.fileNames; directories are rejected.
 */
package app.hlog

import java.io.File
import java.io.FileFilter

object LogFileFilter : FileFilter {
    override fun accept(file: File): Boolean {
        if (!file.isFile) {
            return false
        }
        val fileNames = LogFileNames.fileNames
        for (fileName in fileNames) {
            if (v9.break__2.class__3(file.name, fileName)) {
                return true
            }
        }
        return false
    }
}
