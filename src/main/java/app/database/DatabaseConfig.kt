package app.database

import base.BaseHolder

/**
 * What a DatabaseWrapper is opened with: the file name, the schema version, the entity classes
 * whose tables it holds, and the owner's callback, which must be set for a downgrade to be
 * reported as SQLiteDowngradeException.
 */
class DatabaseConfig(
    val databaseName: String?,
    val version: Int,
    val entities: Array<Class<out Any>>,
    val downgradeHandler: BaseHolder?
)
