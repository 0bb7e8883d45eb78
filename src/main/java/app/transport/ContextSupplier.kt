/*
 * Function object that returns the same Context on every call.
 */
package app.transport

import android.content.Context

/**
 * Context 提供者蓝图
 */
class ContextSupplier(private val context: Context) : () -> Context {
    override fun invoke(): Context = context
}
