/*
 * Caches the first do__5 result in the field if__4. The method if__4 fills that field under a lock
 * on this object, and both overrides return the cached value once it is set.
 */
package bb

class try__2<T>(beanDefinition: ab.do__2<T>) : new__2<T>(beanDefinition) {

    var if__4: T? = null

    override fun do__5(context: for__2): T {
        val instance: T? = this.if__4
        return if (instance == null) super.do__5(context) else instance ?: error("Single instance created couldn't return value")
    }

    override fun if__4(context: for__2): T {
        // Creates the instance once under the lock
        synchronized(this) {
            if (if__4 == null) {
                if__4 = do__5(context)
            }
        }
        return if__4 ?: error("Single instance created couldn't return value")
    }
}
