/*
 * Supplies the fixed message text for the primary-key migration from 1 to 2.
 */
package app.cache

internal object PrimaryKeyMigrationLog : Function0<String> {
    override fun invoke(): String = "updateCacheDataPrimaryKeysFrom1To2: "
}
