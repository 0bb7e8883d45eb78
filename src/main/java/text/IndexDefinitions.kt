package text

/**
 * Rows of a table's schema as SQLite's pragmas report them.
 */
object IndexDefinitions {

    /**
     * One column mapping of a foreign key (PRAGMA foreign_key_list): key id, position in the key,
     * and the local and referenced column names. Sorted by id, then by position.
     */
    data class Column(val id: Int, val sequence: Int, val from: String, val to: String) : Comparable<Column> {
        override fun compareTo(other: Column): Int {
            val idCmp = id - other.id
            return if (idCmp == 0) sequence - other.sequence else idCmp
        }
    }
}
