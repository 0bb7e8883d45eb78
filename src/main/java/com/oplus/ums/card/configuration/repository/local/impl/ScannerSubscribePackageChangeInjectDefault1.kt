/*
 * Supplies a zero-argument function object whose every call throws NullPointerException.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * The arity 0 passed to Lambda matches the Function0 interface.
 */
class ScannerSubscribePackageChangeInjectDefault1 protected constructor() : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): kotlin.Nothing {
        throw NullPointerException()
    }
}
