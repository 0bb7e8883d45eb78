package app.auth3

import app.registry.FactoryRegistry
import card.action.Action
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass

object CoroutineHelper {

    const val INITIAL_VALUE: Int = 0

    fun addClasses(
        definition: Pair<FactoryRegistry, InstanceFactory<*>>,
        newClasses: Array<KClass<*>>
    ): Pair<FactoryRegistry, InstanceFactory<*>> {
        // add new classes
        val def: BeanDefinition<*> = definition.second.beanDefinition
        val currentClasses: List<KClass<*>> = def.secondaryTypes
        // The list is sized for both inputs and replaces the old one; classes already present are
        // appended again, with no deduplication.
        val newList: MutableList<KClass<*>> =
            ArrayList<KClass<*>>(currentClasses.size + newClasses.size)
        newList.addAll(currentClasses)
        newList.addAll(newClasses)
        def.secondaryTypes = newList

        // add new mapping for the given classes
        for (newClass: KClass<*> in newClasses) {
            // Each new class gets its own key, built from the definition's qualifier and scope, and
            // the key is mapped to the same factory.
            val newKey: String = indexKey(
                newClass,
                definition.second.beanDefinition.qualifier,
                definition.second.beanDefinition.scopeQualifier
            )
            definition.first.putFactory((newKey), definition.second, true)
        }

        // The same pair is returned, now updated in place.
        return definition
    }

    /**
     * 获取拦截器恢复回调
     *
     * @param continuation 要拦截的恢复回调
     * @return 拦截后的恢复回调
     */
    fun interceptContinuation(
        continuation: Continuation<Any?>
    ): Continuation<Any?> {
        // If the context has no ContinuationInterceptor, the continuation is returned unchanged.
        return continuation.intercepted()
    }

    /**
     * 创建普通的协程恢复回调
     *
     * @param function             函数
     * @param receiver             接受者
     * @param completionCallback 恢复回调
     */
    fun createCoroutine(
        function: suspend Any.() -> Any?,
        receiver: Any,
        completionCallback: Continuation<Any?>,
    ): Continuation<Unit> {
        // The coroutine is not started. Resuming the result with Unit runs it without a
        // dispatcher, and completionCallback then receives its result.
        return function.createCoroutineUnintercepted(receiver, completionCallback)
    }

    /**
     * 获取生命周期
     *
     * @param action 行为
     * @return 生命周期
     */
    fun getLifeCircle(action: Action): String {
        // Only action 2 carries a life circle. Any other action, or a missing key, gives "".
        return when (action.action) {
            2 -> {
                action.extraParams["life_circle"].orEmpty()
            }

            else -> {
                ""
            }
        }
    }

    /**
     * 条件不满足时抛出 IllegalArgumentException
     *
     * @param condition 条件
     */
    fun checkArgument(condition: Boolean) {
        // The exception is thrown without a message.
        if (!condition) {
            throw IllegalArgumentException()
        }
    }
}
