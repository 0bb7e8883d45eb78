package app.koin

import app.codec.KoinAppHolder

/**
 * Throws IllegalStateException if called before the Koin application has started.
 */
fun getKoin() = (KoinAppHolder.application ?: error("KoinApplication has not been started")).koin.root
