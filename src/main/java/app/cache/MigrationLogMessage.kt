/*
 * Supplies the fixed text that is logged when the 1-to-2 migration starts.
 */
package app.cache

internal object MigrationLogMessage : () -> String {
  override fun invoke(): String = "migrate: from 1 to 2"
}
