/*
 * Marks a Koin component as a card observer that holds a lazily injected Context and a
 * PublishSubject of access state changes.
 */
package com.oplus.ums.card.common.observer

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppFeatureChangeObserver : CardObserverMarker, KoinComponent {

    private val contextLazy: Lazy<Context> = inject()

    private val changeSubject = io.reactivex.subjects.PublishSubject.create<AccessStateChange>()
}
