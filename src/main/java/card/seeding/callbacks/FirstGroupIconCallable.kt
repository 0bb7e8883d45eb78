package card.seeding.callbacks

import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import java.util.concurrent.Callable

/**
 * Returns the `groupIcon` of the first local card config with a non-empty
 * value, or null if no such entry exists.
 */
class FirstGroupIconCallable(
    val proxy: SeedingCardProviderProxy
) : Callable<String?> {
    /**
     * An empty list, or one where every groupIcon is empty, gives null. For icons "", "a", "b" it
     * returns "a".
     */
    override fun call(): String? {
        return proxy.localCardConfigs
            .firstOrNull { it.groupIcon.isNotEmpty() }?.groupIcon
    }
}
