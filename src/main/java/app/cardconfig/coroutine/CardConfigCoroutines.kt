/*
 * Holds two lazily created thread pools, one thread and four threads, and a coroutine scope built
 * on each. Neither pool starts threads until its scope or lazy holder is first read.
 */
package app.cardconfig.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * Card Config 全局协程管理类
 */
object CardConfigCoroutines {

    val singleName = lazy {
        newFixedThreadPoolContext(1, "CardCfgSingleCoroutine")
    }

    val multiName = lazy {
        newFixedThreadPoolContext(4, "CardCfgCoroutine-")
    }

    val singleScope: CoroutineScope by lazy { CoroutineScope(singleName.value) }

    val multiScope: CoroutineScope by lazy { CoroutineScope(multiName.value) }

    /**
     * The JVM name is changed because the property singleScope already compiles to getSingleScope,
     * which would clash with this function.
     */
    @JvmName("singleScopeOf")
    fun getSingleScope(): CoroutineScope = singleScope

    @JvmName("multiScopeOf")
    fun getMultiScope(): CoroutineScope = multiScope
}
