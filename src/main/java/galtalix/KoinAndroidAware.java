package galtalix;

import koinscope.KoinScope;

public interface KoinAndroidAware extends KoinAware {
    /**
     * Adds a scope accessor on top of the Koin instance accessor.
     */
    public KoinScope getKoinScope();
}
