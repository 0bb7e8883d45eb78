package sqlite2

import java.lang.reflect.Field

/**
 * Reads and writes entity fields by name through reflection, looking through the class and its
 * superclasses. A field the class does not have is skipped on write and reads as null.
 */
object FieldAccessor {

    private fun findField(type: Class<*>, name: String): Field? {
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            try {
                return current.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        return null
    }

    fun setValue(type: Class<*>, name: String, entity: Any, value: Any) {
        findField(type, name)?.set(entity, value)
    }

    fun getValue(type: Class<*>, name: String, entity: Any): Any? {
        return findField(type, name)?.get(entity)
    }
}
