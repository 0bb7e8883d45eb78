/*
 * Extends the Koin-aware contract with access to the Koin Scope the implementer resolves from.
 */
package galtalix;

import org.koin.core.scope.Scope;

public interface KoinAndroidAware extends KoinAware {
    public Scope getKoinScope();
}
