package app.types;

/**
 * Declares no members; Typed, Block and Raise extend it, and TypeContext accepts it widely.
 */
public interface Element /* marker interface */ { }
