/*
 * Answers every if__4 call by delegating straight to do__5, storing nothing.
 */
package bb

class do__2<T>(beanDefinition: ab.do__2<T>) : new__2<T>(beanDefinition) {

    override fun if__4(context: for__2): T {
        return do__5(context)
    }
}
