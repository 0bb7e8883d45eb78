package app.util2

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/** JSON conversion on one shared Gson. The reading methods give null for malformed JSON, except [parse]. */
object JsonUtils {
    private const val TAG = "JsonUtils"

    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String? = runCatching { gson.toJson(value) }
        .onFailure { Log.e(TAG, "toJson error: ${it.message}") }
        .getOrNull()

    @JvmStatic
    fun toJsonString(value: Any?): String? = toJson(value)

    /** Reads [json] as a [clazz]; throws JsonParseException when it is malformed. */
    @JvmStatic
    fun <T> parse(json: String, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = read(json) { gson.fromJson(it, clazz) }

    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): List<T>? =
        read(json) { gson.fromJson<List<T>>(it, TypeToken.getParameterized(List::class.java, clazz).type) }

    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T>? = parseList(json, clazz)

    /** Reads a JSON object of string keys and arrays, such as {"pkg": ["1", "2"]}. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> jsonToMapSetBean(json: String?, clazz: Class<T>): Map<String, Set<T>>? =
        read(json) { gson.fromJson<Map<String, Set<Any>>>(it, MapSetTypeToken().type) as Map<String, Set<T>>? }

    /** Reads a JSON object of string keys and plain values, such as {"pkg": "11"}. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> jsonToMapBean(json: String?, clazz: Class<T>): Map<String, T>? =
        read(json) { gson.fromJson<Map<String, Any>>(it, MapTypeToken().type) as Map<String, T>? }

    private inline fun <R> read(json: String?, block: (String) -> R?): R? {
        if (json == null) return null
        return try {
            block(json)
        } catch (e: JsonParseException) {
            Log.e(TAG, "fromJson error: ${e.message}")
            null
        }
    }
}
