/*
 * Runs one of three small jobs chosen by kind: closing a wrapped open helper, running an active
 * PullTask's pull, or trimming hlog files. The trimming job takes files with their sizes, orders
 * them with TripleNameComparator and logs the recent ones. When the total exceeds
 * HLogConfigHelper.maxLogSizeBytes it deletes files in that order until the remainder fits.
 */
package app.room.support

import android.util.Log
import app.ixdelin.PullTask
import app.hlog.FileEntryFormatter
import app.hlog.HLogConfigHelper
import app.hlog.LogFileNames
import app.hlog.TripleNameComparator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import pellanor.util.LogFormatter
import pellanor.util.Logger2

/**
 * kind 0 expects an OpenHelperWrapper, kind 1 a PullTask, and any other kind a list of file and
 * byte size pairs.
 */
class LogCleanupTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as OpenHelperWrapper).openHelper.close()
            1 -> {
                val task = target as PullTask
                // An inactive task is skipped without pulling.
                if (task.state.active) task.pull()
            }
            else -> {
                val logFiles = target as List<Pair<File, Long>>
                // Sizes come from the pairs, not from disk.
                val totalSize = logFiles.sumOf { it.second }
                val fileInfoList = logFiles.map { Triple(it.first, it.second, LogFileNames.getHourFromFileName(it.first)) }
                val sortedFiles = fileInfoList.sortedWith(TripleNameComparator)
                val sdf = SimpleDateFormat("yyyy-MM-dd-HH")
                val currentTime = System.currentTimeMillis()
                val currentHour = sdf.format(Date(currentTime))
                // Both hour strings use the yyyy-MM-dd-HH pattern in the default time zone, so
                // equality with a file's hour requires getHourFromFileName to return that same
                // pattern.
                val oneHourAgo = sdf.format(Date(currentTime - 3600_000))
                // the five last files and those of the current or previous hour
                val filteredFiles = sortedFiles.filterIndexed { index, triple ->
                    index >= logFiles.size - 5 ||
                    (triple.third == currentHour ||
                     triple.third == oneHourAgo)
                }
                // The filtered list only feeds this log line; the index counts positions in the
                // sorted list, so with 8 files indices 3 to 7 always qualify.
                Logger2.info(
                    "PellaNor.Sdk.HLogConfigHelper",
                    "${HLogConfigHelper.getLogPrefix()} checkIfDeleteLogFiles() " +
                        "totalSize=$totalSize(${totalSize / 1048576f}MB) logFiles.size=${logFiles.size}" +
                        " recentFiles={${filteredFiles.joinToString(",", transform = FileEntryFormatter.formatter)}}"
                )
                if (totalSize > HLogConfigHelper.maxLogSizeBytes) {
                    Logger2.debug(
                        "PellaNor.Sdk.HLogConfigHelper",
                        "${HLogConfigHelper.getLogPrefix()} checkIfDeleteLogFiles() " +
                            "totalSize > MAX_LOG_FILE_SIZE(${HLogConfigHelper.maxLogSizeBytes / 1024 / 1024}MB)"
                    )
                    if (Logger2.isDebug) Logger2.debug(
                        "PellaNor.Sdk.HLogConfigHelper",
                        "${HLogConfigHelper.getLogPrefix()} checkLogFolderSize() " +
                            "logFiles=$logFiles"
                    )

                    // Deletion walks the sorted list from its start, so the comparator decides
                    // which files go first, and recent files may be removed too.
                    runCatching {
                        var remainingSize = totalSize
                        for (fileInfo in sortedFiles) {
                            fileInfo.first.delete()
                            remainingSize -= fileInfo.second

                            val deletedMessage = "${HLogConfigHelper.getLogPrefix()} checkIfDeleteLogFiles() " +
                                "deleted ${fileInfo.first.name} " +
                                "(${fileInfo.second / 1048576f}MB) " +
                                "remains=${remainingSize}"
                            if (Logger2.isDebug) {
                                val formatted = LogFormatter.format(deletedMessage)
                                Log.d("PellaNor.Sdk.HLogConfigHelper", formatted)
                                Logger2.externalLogger?.d("PellaNor.Sdk.HLogConfigHelper", formatted)
                            }
                            // For example, with a 10 MB limit and 13 MB in 2 MB files, two
                            // deletions bring the total to 9 MB and the loop stops.
                            if (remainingSize <= HLogConfigHelper.maxLogSizeBytes) break
                        }
                    }.onFailure {
                        // Any exception ends the loop early; files already deleted stay deleted.
                        val warnMessage = LogFormatter.format(
                            "${HLogConfigHelper.getLogPrefix()} checkIfDeleteLogFiles() exception=$it"
                        ) ?: ""
                        Log.w("PellaNor.Sdk.HLogConfigHelper", warnMessage, it)
                        Logger2.externalLogger?.w("PellaNor.Sdk.HLogConfigHelper", warnMessage, it)
                    }
                }
            }
        }
    }
}
