/*
 * Marker for a Kotlin one-argument function used as a transform.
 */
package app.lazy;

import kotlin.jvm.functions.Function1;

public interface Transform<P, R> extends Function1<P, R> {
}
