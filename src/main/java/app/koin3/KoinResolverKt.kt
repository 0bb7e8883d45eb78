package app.koin3

/**
 * Resolves an instance of [clazz] from the globally started Koin application.
 */
fun resolveInstance(
    clazz: Class<*>,
    qualifier: sd.do__2? = null,
): Any? {
    // Throws instead of returning null when no Koin application has been started.
    val kotlinClass = clazz.kotlin
    val koin: kd.if__2 = a0.else__2.continue__3
        ?: throw IllegalStateException("KoinApplication has not been started")
    return koin.do__5.new__4.do__5(kotlinClass, qualifier, null)
}
