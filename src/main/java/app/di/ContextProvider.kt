/*
 * Factory returning the held Context unchanged, ignoring its Koin and BindingSource arguments.
 */
package app.di

import android.content.Context
import parameter.BindingSource
import scope.Koin

class ContextProvider(
    private val context: Context
) : (Koin, BindingSource) -> Context {

    override fun invoke(receiver: Koin, parameters: BindingSource): Context = context
}
