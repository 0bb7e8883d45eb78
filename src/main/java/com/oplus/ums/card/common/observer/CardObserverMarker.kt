package com.oplus.ums.card.common.observer

/**
 * Type under which the common Koin module registers the app-feature change observer.
 */
interface CardObserverMarker
