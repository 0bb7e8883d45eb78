package com.oplus.utrace.sdk

/** How a span ended: it completed its work, returned early, or handed on to the next step. */
enum class CompletionType {
    GOAHEAD,
    COMPLETE,
    RETURN,
}
