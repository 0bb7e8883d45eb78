package app.util3

/**
 * The sequence type of app.util3 and app.io.lines: Kotlin's own Sequence.
 */
typealias TextIterable<T> = Sequence<T>
