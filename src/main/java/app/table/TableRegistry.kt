package app.table

import app.db.DbColumn
import app.db.DbTable
import app.entity.DbColumnEntity
import app.entity.DbTableEntity

/**
 * Schema of the registered entity classes, read from their DbTable and DbColumn annotations.
 * Every table gets an "_id INTEGER PRIMARY KEY AUTOINCREMENT" column besides its DbColumn fields.
 * Column maps are keyed by field name; a column's name is its dbColumnName, or the field name in
 * snake case.
 */
class TableRegistry {

    val mDbTableMap: MutableMap<Class<*>, DbTableEntity> = LinkedHashMap()

    val mDbColumnMap: MutableMap<Class<*>, MutableMap<String, DbColumnEntity>> = LinkedHashMap()

    fun registerEntities(entities: Array<Class<out Any>>) {
        for (entity in entities) {
            val table = entity.getAnnotation(DbTable::class.java) ?: continue
            val tableName = table.tableName.ifEmpty { entity.simpleName }
            mDbTableMap[entity] = DbTableEntity(tableName, table.indices, table.addedVersion)
            val columns = LinkedHashMap<String, DbColumnEntity>()
            var current: Class<*>? = entity
            while (current != null && current != Any::class.java) {
                for (field in current.declaredFields) {
                    val column = field.getAnnotation(DbColumn::class.java) ?: continue
                    if (columns.containsKey(field.name)) continue
                    val columnName = column.dbColumnName.ifEmpty { toSnakeCase(field.name) }
                    columns[field.name] = DbColumnEntity(
                        columnName, field.type, column.defaultValue, false, column.addedVersion
                    )
                }
                current = current.superclass
            }
            mDbColumnMap[entity] = columns
        }
    }

    fun tableName(type: Class<*>): String? = mDbTableMap[type]?.name

    fun getTableName(type: Class<*>): String? = tableName(type)

    fun getColumns(type: Class<*>): MutableMap<String, DbColumnEntity>? = mDbColumnMap[type]

    /**
     * The CREATE TABLE statement of a registered entity, or null for a class that is not
     * registered.
     */
    fun findTableName(type: Class<*>?): String? {
        if (type == null) return null
        val table = mDbTableMap[type] ?: return null
        val tableName = table.name
        if (tableName.isNullOrEmpty()) return null
        val builder = StringBuilder("CREATE TABLE IF NOT EXISTS ")
            .append(tableName)
            .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT")
        mDbColumnMap[type]?.values?.forEach { column ->
            builder.append(", ").append(column.name).append(' ').append(sqlType(column.type))
            if (column.notNullUnique) {
                builder.append(" not null unique")
            }
            val defaultValue = defaultValueOf(column.type, column.typeName)
            if (defaultValue != null) {
                builder.append(" default ").append(defaultValue)
            }
        }
        return builder.append(')').toString()
    }

    fun sqlType(type: Class<*>): String {
        return when (type) {
            java.lang.Long.TYPE, java.lang.Long::class.java,
            java.lang.Integer.TYPE, java.lang.Integer::class.java,
            java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> "INTEGER"
            java.lang.Double.TYPE, java.lang.Double::class.java,
            java.lang.Float.TYPE, java.lang.Float::class.java -> "REAL"
            ByteArray::class.java -> "BLOB"
            else -> "TEXT"
        }
    }

    /**
     * The declared default in the column's type, or null when none is declared or it does not
     * parse as that type.
     */
    fun defaultValueOf(type: Class<*>, typeName: String): Any? {
        if (typeName.isEmpty()) return null
        return when (type) {
            java.lang.Long.TYPE, java.lang.Long::class.java -> typeName.toLongOrNull()
            java.lang.Integer.TYPE, java.lang.Integer::class.java -> typeName.toIntOrNull()
            java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> typeName.toIntOrNull()
            java.lang.Double.TYPE, java.lang.Double::class.java -> typeName.toDoubleOrNull()
            java.lang.Float.TYPE, java.lang.Float::class.java -> typeName.toFloatOrNull()
            else -> typeName
        }
    }

    private fun toSnakeCase(name: String): String {
        val builder = StringBuilder()
        for (c in name) {
            if (c.isUpperCase()) {
                builder.append('_').append(c.lowercaseChar())
            } else {
                builder.append(c)
            }
        }
        return builder.toString()
    }
}
