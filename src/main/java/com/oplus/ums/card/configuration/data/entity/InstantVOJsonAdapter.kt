/*
 * Converts InstantVO to and from a JSON object with eight fixed keys, using Moshi's String adapter
 * and a null-safe Int adapter, both obtained once when the adapter is built. fromJson keeps each
 * value in a local and clears one bit of mask0 for each key it reads. When all eight keys were
 * read, it calls the constructor directly. Otherwise it passes mask0 to the entity's synthetic
 * defaults constructor, which it finds by reflection and caches in constructorRef. toJson writes
 * every field back under the same names.
 */
package com.oplus.ums.card.configuration.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstantVOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InstantVO>() {

  /**
   * selectName returns a matched name's position in this list, so the branch numbers in fromJson
   * depend on this exact order, and reordering names alone would put values into the wrong fields.
   */
  private val options = JsonReader.Options.of("instantCardUrl", "instantSettingUrl", "instantId",
      "instantUrl", "instantAccountBindUrl", "instantProviderId", "instantProviderName",
      "instantMinEngineVer")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
      "instantCardUrl")

  /**
   * Because this adapter is null-safe, a JSON null for instantId or instantProviderId comes back
   * as null, and fromJson then reports it with unexpectedNull.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
      "instantId").nullSafe()

  @Volatile
  private var constructorRef: Constructor<InstantVO>? = null

  override fun fromJson(reader: JsonReader): InstantVO {
    var instantCardUrl: String? = null
    var instantSettingUrl: String? = null
    // Int slots start at 0 rather than null. The value is ignored while that field's mask bit
    // stays set.
    var instantId: Int? = 0
    var instantUrl: String? = null
    var instantAccountBindUrl: String? = null
    var instantProviderId: Int? = 0
    var instantProviderName: String? = null
    var instantMinEngineVer: String? = null
    // Bit n stays set until the key at options index n is read; for example, an object holding
    // only instantCardUrl and instantId gives -1 and ~1 and ~4, which is -6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          instantCardUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("instantCardUrl", "instantCardUrl", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          instantSettingUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("instantSettingUrl", "instantSettingUrl", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          instantId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantId",
              "instantId", reader)
          mask0 = mask0 and -5
        }
        3 -> {
          instantUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("instantUrl", "instantUrl", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          instantAccountBindUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("instantAccountBindUrl", "instantAccountBindUrl", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          instantProviderId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("instantProviderId", "instantProviderId", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          instantProviderName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("instantProviderName", "instantProviderName", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          instantMinEngineVer =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantMinEngineVer",
                  "instantMinEngineVer", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
      }
    }
    reader.endObject()
    
    // -256 has only the low eight bits clear, so this holds only when all eight keys appeared; a
    // repeated key clears its bit again and its last value wins.
    return if (mask0 == -256) {
      // All parameters with defaults are set, invoke the constructor directly
      InstantVO(
          instantCardUrl as String,
          instantSettingUrl as String,
          instantId!!,
          instantUrl as String,
          instantAccountBindUrl as String,
          instantProviderId!!,
          instantProviderName as String,
          instantMinEngineVer as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: InstantVO::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching skips the reflective lookup on later calls, and two threads may both look it up
        // and store the same constructor; the parameter list above must match the synthetic
        // constructor, or getDeclaredConstructor throws NoSuchMethodException.
        this.constructorRef = it
      }
      // In the -6 example, bits 1 and 3 through 7 stay set, so the constructor uses its own
      // defaults for those six parameters and ignores the locals passed for them; the trailing
      // null fills the marker slot.
      localConstructor.newInstance(
          instantCardUrl,
          instantSettingUrl,
          instantId,
          instantUrl,
          instantAccountBindUrl,
          instantProviderId,
          instantProviderName,
          instantMinEngineVer,
          mask0,
          null
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: InstantVO?,
  ) {
    // With no nullSafe wrapper, a null value fails here before any output is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written every time, in options order.
    writer.beginObject()
    writer.name("instantCardUrl")
    stringAdapter.toJson(writer, value_.instantCardUrl)
    writer.name("instantSettingUrl")
    stringAdapter.toJson(writer, value_.instantSettingUrl)
    writer.name("instantId")
    intAdapter.toJson(writer, value_.instantId)
    writer.name("instantUrl")
    stringAdapter.toJson(writer, value_.instantUrl)
    writer.name("instantAccountBindUrl")
    stringAdapter.toJson(writer, value_.instantAccountBindUrl)
    writer.name("instantProviderId")
    intAdapter.toJson(writer, value_.instantProviderId)
    writer.name("instantProviderName")
    stringAdapter.toJson(writer, value_.instantProviderName)
    writer.name("instantMinEngineVer")
    stringAdapter.toJson(writer, value_.instantMinEngineVer)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(InstantVO)"
  }
}
