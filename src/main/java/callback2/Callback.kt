package callback2

/**
 * Told whether the app main switch is on (boot wizard finished and user protocol agreed) each
 * time the host changes one of the two.
 */
interface Callback {
    fun callback(isActive: Boolean)
}
