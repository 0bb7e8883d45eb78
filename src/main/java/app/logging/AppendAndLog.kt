package app.logging

import app.layout.solver.LayoutUtils

/** Appends the cause's message to [prefix] and logs the line under [tag]. */
fun appendAndLog(throwable: Throwable, prefix: StringBuilder, tag: String) {
    LayoutUtils.appendAndLog(throwable, prefix, tag)
}

@JvmName("appendAndLogCause")
fun Throwable.appendAndLog(prefix: StringBuilder, tag: String) {
    appendAndLog(this, prefix, tag)
}
