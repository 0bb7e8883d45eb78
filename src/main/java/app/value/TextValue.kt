/*
 * Wraps a string as a Koin qualifier whose toString is the raw string.
 */
package app.value

import org.koin.core.qualifier.Qualifier

@Suppress("DataClassPrivateConstructor")
data class TextValue internal constructor(override val value: String) : Qualifier {

  override fun toString() = value

}
