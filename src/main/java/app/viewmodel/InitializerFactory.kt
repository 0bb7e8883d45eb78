package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * A [ViewModelProvider.Factory] implementation that can create [ViewModel]s passed to it with lambda initializers.
 *
 * @property initializers List of [ViewModelInitializer]s which will be used to find [ViewModel]s.
 */
class InitializerFactory(
    private vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // Every initializer whose class equals modelClass exactly is invoked, in order, and the
        // last match's result wins. A subclass of a registered class never matches, and no match
        // throws.
        @Suppress("UNCHECKED_CAST")
        val viewModel =
            initializers.fold<ViewModelInitializer<*>, T?>(null) { acc, initializer ->
                if (initializer.viewModelClass == modelClass) {
                    initializer.initializer(extras) as? T
                } else {
                    // Initializers for other classes keep the earlier result.
                    acc
                }
            } ?: throw IllegalArgumentException(
                StringBuilder("No initializer set for given class ").append(modelClass.name).toString(),
            )
        return viewModel
    }
}
