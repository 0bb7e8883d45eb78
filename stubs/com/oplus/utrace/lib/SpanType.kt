// Stand-in for the utrace library's SpanType (not served by any registry): the kind of a span, with
// the number it is recorded as.
package com.oplus.utrace.lib

enum class SpanType(val value: Int) {
    CodeSpans(0),
    IntentTrace(1),
}
