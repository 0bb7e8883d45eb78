/*
 * Reads and writes ConfigsResponse JSON with Moshi, matching the keys "code", "message" and "data"
 * by index through options and passing each value to a typed adapter. While reading, fromJson
 * clears one bit of mask0 for each key it finds. If all three keys were found it calls the primary
 * constructor. Otherwise it calls the defaults constructor with the mask, so absent fields get
 * their declared defaults. That constructor is found by reflection once and cached in
 * constructorRef.
 */
package com.oplus.ums.card.middle.serverconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigsResponse>() {
  /**
   * The index order here must match the when branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableMapOfStringMapOfStringStringAdapter:
      JsonAdapter<Map<String, Map<String, String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ConfigsResponse>? = null

  override fun fromJson(reader: JsonReader): ConfigsResponse {
    var code: Int? = 0
    var message: String? = null
    var data: Map<String, Map<String, String>>? = null
    // Every bit starts set: bit 0 stands for code, bit 1 for message and bit 2 for data, and a
    // cleared bit means the key was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // An explicit JSON null for code or message throws, because both properties are
          // non-null; data accepts null.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          data = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown keys and their values are skipped, so extra server fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys present, only the low three bits are cleared, giving 0xfffffff8. For
    // example, with only "code" present the mask is 0xfffffffe, so the defaults constructor is
    // used and yields message "" and data null.
    if (mask0 == 0xfffffff8.toInt()) {
      return ConfigsResponse(code = code!!, message = message as String, data = data)
    }
    val localConstructor: Constructor<ConfigsResponse>? = constructorRef
    // The trailing Int parameter receives the mask, and the marker parameter receives null.
    return (localConstructor ?: ConfigsResponse::class.java.getDeclaredConstructor(Int::class.java,
        String::class.java, Map::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(code, message,
        data, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ConfigsResponse?) {
    // Writing a null value throws; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableMapOfStringMapOfStringStringAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ConfigsResponse").append(')') }
}
