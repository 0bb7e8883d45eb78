/*
 * Appends any value to an Appendable, applying transform when given, or else choosing the append
 * overload by the value's type.
 */
package text

fun Appendable.appendTo(value: Any?, transform: ((Any?) -> Any?)?) {
    if (transform != null) {
        // transform must return a CharSequence or null, or the cast throws.
        append(transform(value) as CharSequence?)
    } else {
        if (value == null) {
            append(value as CharSequence?)
        } else if (value is CharSequence) {
            append(value)
        } else if (value is Char) {
            append(value)
        } else {
            append(value.toString())
        }
    }
}
