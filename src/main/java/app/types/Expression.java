package app.types;

/**
 * Declares no members; Type2 and Term extend it, so both pass as Expression.
 */
public interface Expression /* marker interface */ { }
