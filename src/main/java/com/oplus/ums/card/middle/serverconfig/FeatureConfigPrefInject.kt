/*
 * Supplies a Context on demand by resolving it from the given Koin component each time invoke is
 * called.
 */
package com.oplus.ums.card.middle.serverconfig

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FeatureConfigPrefInject(private val koinComponent: KoinComponent) : Function0<Context> {
    override fun invoke(): Context {
        return koinComponent.get()
    }

}
