/*
 * Converts ResponseModel to and from JSON with Moshi, handing each property to a String, Int or
 * List<NewCardGroupVO> adapter taken from the Moshi instance. Reading matches each key against a
 * fixed options table by index and keeps values in nullable locals. Only after the object closes
 * is the model built, and it fails if any of the five keys was absent. Writing emits all five keys
 * in one fixed order.
 */
package com.oplus.ums.card.configuration.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseModel>() {
  /**
   * The when branches in fromJson match on indexes 0 to 4 in this order, so reordering these names
   * means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileServiceHost", "checkInterval",
      "code", "message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileServiceHost")

  /**
   * One Int adapter serves both checkInterval and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "checkInterval")

  private val listOfNewCardGroupVOAdapter: JsonAdapter<List<NewCardGroupVO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewCardGroupVO::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): ResponseModel {
    var fileServiceHost: String? = null
    var checkInterval: Int? = null
    var code: Int? = null
    var message: String? = null
    var data_: List<NewCardGroupVO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, unlike an absent key, which is only caught after
        // endObject.
        0 -> fileServiceHost = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileServiceHost", "fileServiceHost", reader)
        1 -> checkInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkInterval", "checkInterval", reader)
        2 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        4 -> data_ = listOfNewCardGroupVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several keys are missing, only the first one,
    // fileServiceHost, is reported.
    return ResponseModel(
        fileServiceHost = fileServiceHost ?: throw Util.missingProperty("fileServiceHost", "fileServiceHost", reader),
          checkInterval = checkInterval ?: throw Util.missingProperty("checkInterval",
          "checkInterval", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseModel?) {
    // A null model is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileServiceHost")
    stringAdapter.toJson(writer, value_.fileServiceHost)
    writer.name("checkInterval")
    intAdapter.toJson(writer, value_.checkInterval)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    listOfNewCardGroupVOAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ResponseModel)"
}
