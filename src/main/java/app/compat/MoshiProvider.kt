/*
 * Shares one Moshi instance built with default adapters only.
 */
package app.compat

import com.squareup.moshi.Moshi

object MoshiProvider {
    val moshi: Moshi = Moshi.Builder().build()
}
