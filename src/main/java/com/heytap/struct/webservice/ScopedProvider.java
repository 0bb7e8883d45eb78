/*
 * Wraps a provider so that its value is computed at most once per wrapper and then reused. The
 * UNINITIALIZED sentinel marks the empty state, so a provider that returns null still counts as
 * initialised. Both fields are volatile, so a thread reading them outside the lock sees a fully
 * published value.
 */
package com.heytap.struct.webservice;

public final class ScopedProvider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public interface Provider<T> {
        T get();
    }

    public ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    // Double-checked lazy initialisation; the provider is released once the instance exists
    public final T get() {
        T t = (T) this.instance;
        Object obj = UNINITIALIZED;
        if (t == obj) {
            synchronized (this) {
                t = (T) this.instance;
                if (t == obj) {
                    t = this.provider.get();
                    // Re-read after the provider call: the lock is reentrant, so a provider that
                    // calls back into get() on the same thread may already have stored a value
                    // here. A different value means a dependency cycle.
                    Object obj2 = this.instance;
                    if (obj2 != obj && obj2 != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj2 + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    this.instance = t;
                    // Dropping the provider lets it be garbage collected. It is never called again
                    // because instance no longer holds the sentinel.
                    this.provider = null;
                }
            }
        }
        return t;
    }
}
