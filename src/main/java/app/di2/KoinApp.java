package app.di2;

import app.di.koin.scope.Scope;

/**
 * Adds access to a Scope on top of getKoin.
 */
public interface KoinApp extends KoinComponent {

    Scope getScope();
}
