/*
 * Marker for a Kotlin zero-argument function supplying a T.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public interface ValueSupplier<T> extends Function0<T> {
}
