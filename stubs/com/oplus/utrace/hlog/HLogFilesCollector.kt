// Stand-in for the utrace HLog library's HLogFilesCollector (not served by any registry): gathers
// log files for the trace server. There is no trace server on this machine, so nothing is gathered.
package com.oplus.utrace.hlog

import android.os.Bundle

class HLogFilesCollector {
    companion object {
        @JvmStatic
        fun collectTraceFiles(traceId: Long, collector: HLogFilesCollector, business: String) {
            // no trace server to collect for
        }

        @JvmStatic
        fun collectFiles(collector: HLogFilesCollector, extras: Bundle, business: String, traceId: Long?) {
            // no trace server to collect for
        }
    }
}
