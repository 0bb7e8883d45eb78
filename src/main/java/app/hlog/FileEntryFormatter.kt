/*
 * Renders a triple as "(fileName,second)", e.g. "(a.log,42)", ignoring the third element.
 */
package app.hlog

import java.io.File

internal object FileEntryFormatter : (Triple<File, Long, *>) -> String {
    override fun invoke(entry: Triple<File, Long, *>): String {
        return "(${entry.first.name},${entry.second})"
    }
}
