/*
 * Lazily supplies the log message reporting a corrupt display database.
 */
package card.display

val CorruptDbMessage: () -> String = { "safeUseCardDisplayDao, db is corrupt, need reset." }
