package app.entity

import app.db.DbIndex

/**
 * Table description read from an entity's DbTable annotation: the table name, its indices and
 * the schema version (count) in which the table appeared.
 */
class DbTableEntity(
    val name: String?,
    val indices: Array<DbIndex>,
    val count: Int
)
