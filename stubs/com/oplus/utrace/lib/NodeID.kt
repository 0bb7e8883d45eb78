// Stand-in for the utrace library's NodeID (not served by any registry): names one span of a trace
// by the process that opened it and a serial number within that process.
package com.oplus.utrace.lib

class NodeID(val process: String, val serial: Int) {
    /** The span id: the serial in hex, or "process:serial" when withProcess is set. */
    @JvmOverloads
    fun getSpanID(withProcess: Boolean = false): String {
        val id = Integer.toHexString(serial)
        return if (withProcess) "$process:$id" else id
    }

    override fun toString(): String = getSpanID(true)
}
