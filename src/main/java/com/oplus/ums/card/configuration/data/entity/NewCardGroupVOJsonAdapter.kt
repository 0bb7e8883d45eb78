/*
 * Converts NewCardGroupVO to and from a JSON object with the keys id, name, iconUrl and cards.
 * fromJson clears one mask0 bit for each of the first three keys it sees; cards has no bit and
 * must be present and non-null. It then calls the constructor directly when all three keys were
 * seen, or otherwise passes the mask to the defaults constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes all four keys in order.
 */
package com.oplus.ums.card.configuration.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewCardGroupVOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewCardGroupVO>() {

  private val options = JsonReader.Options.of("id", "name", "iconUrl", "cards")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
      "id").nullSafe()

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

  /**
   * Built from a parameterized List<NewCardVO> type, so each element goes through whatever adapter
   * this Moshi instance supplies for NewCardVO.
   */
  private val listOfNewCardVOAdapter = moshi.adapter<List<NewCardVO>>(
      Types.newParameterizedType(List::class.java, NewCardVO::class.java), emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<NewCardGroupVO>? = null

  override fun fromJson(reader: JsonReader): NewCardGroupVO {
    // id starts at 0; the default -1 replaces it when bit 0 stays set. An explicit JSON null for
    // id, name or iconUrl is kept as null, as the entity declares them nullable.
    var id: Int? = 0
    var name: String? = null
    var iconUrl: String? = null
    var cards: List<NewCardVO>? = null
    // Only bits 0 to 2 are used; for example, an object with just name and cards gives -1 and -3,
    // which is -3, leaving bits 0 and 2 set so id and iconUrl take the constructor defaults.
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
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          iconUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        // An explicit null for cards fails here with unexpectedNull, while an absent cards key is
        // caught later by missingProperty on either path.
        3 -> cards = listOfNewCardVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
            "cards", reader)
      }
    }
    reader.endObject()
    
    // -8 has bits 0 to 2 clear, so this holds only when id, name and iconUrl all appeared, even
    // with null values.
    return if (mask0 == -8) {
      // All parameters with defaults are set, invoke the constructor directly
      NewCardGroupVO(
          id,
          name,
          iconUrl,
          cards ?: throw Util.missingProperty("cards", "cards", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: NewCardGroupVO::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which of the first three parameters to replace
      // with defaults; the trailing null fills the marker slot.
      localConstructor.newInstance(
          id,
          name,
          iconUrl,
          cards ?: throw Util.missingProperty("cards", "cards", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: NewCardGroupVO?,
  ) {
    // With no nullSafe wrapper, a null value fails here before any output is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("cards")
    listOfNewCardVOAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(NewCardGroupVO)"
  }
}
