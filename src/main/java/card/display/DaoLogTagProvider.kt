/*
 * Lazily supplies the log tag text for display database access.
 */
package card.display

val DaoLogTagProvider: () -> String = { "safeUseCardDisplayDao." }
