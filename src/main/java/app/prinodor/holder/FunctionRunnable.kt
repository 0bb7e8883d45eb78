/*
 * Adapts a Kotlin lambda to Runnable; each run call invokes it once.
 */
package app.prinodor.holder

class FunctionRunnable(private val block: () -> Unit) : Runnable {

    override fun run() {
        block()
    }
}
