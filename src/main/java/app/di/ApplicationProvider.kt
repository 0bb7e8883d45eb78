/*
 * Factory returning the held Context cast to Application; the Koin and BindingSource arguments are
 * ignored.
 */
package app.di

import android.app.Application
import android.content.Context
import parameter.BindingSource
import scope.Koin

class ApplicationProvider(
    private val context: Context
) : (Koin, BindingSource) -> Application {

    /**
     * The cast throws ClassCastException when the held context is not an Application.
     */
    override fun invoke(receiver: Koin, parameters: BindingSource): Application = context as Application
}
