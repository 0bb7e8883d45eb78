/*
 * Koin component that also exposes a Scope for resolving scoped dependencies.
 */
package app.di2;

import org.koin.core.scope.Scope;

public interface KoinApp extends KoinComponent {

    Scope getScope();
}
