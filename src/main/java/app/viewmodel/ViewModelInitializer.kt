package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Typed wrapper that stores an identifying [viewModelClass] and the [initializer] block
 * used by [InitializerFactory] to build the corresponding [ViewModel].
 */
class ViewModelInitializer<T : ViewModel>(
    /** The concrete [ViewModel] class handled by [initializer]. */
    val viewModelClass: Class<T>,
    /** Lambda invoked by [InitializerFactory] with the current [CreationExtras]. */
    val initializer: (CreationExtras) -> T,
)
