package card.widget

import android.content.ComponentName

/**
 * The app-widget receivers the package manager knows, cached by package: the filter that
 * AppWidgetManagerCompat applies to the providers it returns.
 */
interface WidgetProviderCache {
    /**
     * Class names of all widget receivers of all packages.
     */
    fun getAllProviderClassNames(): Set<String>

    /**
     * Whether the provider is a known widget receiver of its package.
     */
    fun isCachedProvider(provider: ComponentName): Boolean
}
