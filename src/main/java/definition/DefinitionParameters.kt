package definition

import kotlin.reflect.KClass

class DefinitionParameters(private val _values: MutableList<Any> = mutableListOf()) {

    override fun toString(): String {
        return "${"DefinitionParameters"}${_values.toList()}"
    }

    // Returns the first parameter that is an instance of the given class, or null.
    fun <T> firstOfType(clazz: KClass<*>): T? {

        return _values.firstOrNull {
            (clazz.isInstance(it))
        } as? T
    }
}
