/*
 * Converts AppLimitDto to and from a JSON object with the fields "op", "list" and "key", using one
 * Moshi sub-adapter per field. fromJson reads names in any order, skips unknown ones and records
 * which fields were seen in a bit mask. If all three were present it calls the primary
 * constructor; otherwise it calls the Kotlin default-argument constructor, found by reflection and
 * cached, so that absent fields take their declared defaults. toJson always writes all three
 * names.
 */
package com.oplus.ums.card.configuration.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * ```
 * kotlin generate JsonAdapter 代码
 * ```
 *
 */
class AppLimitDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppLimitDto>() {
    /**
     * Order matters: selectName returns 0, 1 or 2 by position here, which the branches in fromJson
     * rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("op", "list", "key")

    /**
     * nullSafe lets a JSON null come back as null, so fromJson checks for it and throws rather
     * than accepting it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "op").nullSafe()

    private val nullableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ), emptySet(), "list"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): AppLimitDto {
        var op: Int? = 0
        var list: MutableList<String>? = null
        var key: String? = null
        // Starts with every bit set; reading op, list or key clears bit 0, 1 or 2 respectively.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    op = intAdapter.fromJson(reader)
                    if (op == null) {
                        throw Util.unexpectedNull("op", "op", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    list = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, so this holds only when all three names appeared.
        return if (mask0 == -8) {
            AppLimitDto(
                op = op!!,
                list = list,
                key = key!!
            )
        } else {
            // A still-set bit tells the default-argument constructor to ignore the passed value
            // (e.g. op's placeholder 0 or a null key) and use that parameter's default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: AppLimitDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(
                op,       // 1: java.lang.Integer
                list,     // 2: java.util.List
                key,      // 3: java.lang.String
                mask0,    // 4: kotlin.Int
                null // 5: kotlin.jvm.internal.DefaultConstructorMarker
            )

        }
    }

    /**
     * Volatile publishes the cached constructor across threads; a race only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppLimitDto>? = null

    override fun toJson(writer: JsonWriter, value: AppLimitDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("op")
        intAdapter.toJson(writer, value.op)

        writer.name("list")
        // A null list is written as null; otherwise a mutable copy is serialised.
        nullableListOfStringAdapter.toJson(writer, value.list?.toMutableList())

        writer.name("key")
        stringAdapter.toJson(writer, value.key)

        writer.endObject()
        
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppLimitDto)"
}
