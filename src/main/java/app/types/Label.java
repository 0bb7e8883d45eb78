package app.types;

/**
 * Declares no members; it is used only as a parameter type in TypeContext.
 */
public interface Label /* marker interface */ { }
