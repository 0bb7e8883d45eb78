package app.entity

/**
 * Column description read from a DbColumn field: the column name, the field type, the declared
 * default value (typeName, empty for none), whether the column is declared not null and unique,
 * and the schema version (count) in which it appeared.
 */
class DbColumnEntity(
    val name: String,
    val type: Class<*>,
    val typeName: String,
    val notNullUnique: Boolean,
    val count: Int
)
