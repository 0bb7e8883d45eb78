/*
 * asSequence wraps the iterator in ServiceLocator and then, unless that value is already a
 * OnceSequence, in OnceSequence, so the returned sequence can be iterated only once.
 */
package app.util3

open class SequenceBase protected constructor() : androidx.activity.this_(null) {
    companion object{
        @JvmStatic
        fun <T> asSequence(iterator: Iterator<T>): TextIterable<T> {
            val serviceLocatorInstance: TextIterable<T> = ServiceLocator(iterator)
            val isOnceSequence = serviceLocatorInstance is OnceSequence<*>
            return  if (isOnceSequence) serviceLocatorInstance
            else OnceSequence(serviceLocatorInstance)
        }
    }
}
