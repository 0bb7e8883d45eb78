/*
 * Converts between JSON objects and RawCardConfigPO with Moshi, one property at a time. fromJson
 * matches each key against the options table by index, decodes the value with one of four shared
 * delegate adapters, and clears one bit in mask0 or mask1 to record that the property arrived.
 * Once the object ends, the masks choose the constructor. If every key was seen, the primary
 * constructor is called directly; otherwise a synthetic constructor that fills in declared
 * defaults is used, looked up once by reflection and cached in constructorRef. toJson writes the
 * same 53 properties in the same order, so the index order in options, the case numbers, the bit
 * positions and the constructor argument order must all stay aligned.
 */
package com.oplus.ums.card.configuration.data.po

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.oplus.ums.card.configuration.data.entity.AppLimitVO
import com.oplus.ums.card.configuration.data.vo.CardMaintainVo

/**
 * Delegate adapters are resolved from the given Moshi once, when the adapter is built. Each
 * instance then holds only those adapters and the cached constructor, so one instance can serve
 * every call.
 */
public class RawCardConfigPOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RawCardConfigPO>() {
  /**
   * The position of a name in this list is the index that selectName returns. The Nth name maps to
   * case N in fromJson and to bit N of mask0 when N < 32, or bit N-32 of mask1 otherwise.
   * Inserting a name shifts every later index, so the case numbers, bit constants, constructor
   * arguments and the 0xffe00000 check would all have to move with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupTitle",
      "groupIcon", "groupOrder", "type", "name", "desc", "preview", "previewSw480", "size",
      "orderInGroup", "packageName", "componentName", "category", "resizable", "minUiEngineVer",
      "supportActiveUpdate", "minActiveUpdateInterval", "updatePriority", "maxUpdateFrequency",
      "operatingIcon", "settingUrl", "displayArea", "minWidth", "minHeight", "loadingIcon",
      "loadingBgIcon", "reservedFlag", "defaultSubscribed", "protocol", "dragonflyType",
      "dragonflySecure", "dragonflyService", "instantCardUrl", "instantId", "instantUrl",
      "instantAccountBindUrl", "instantProviderId", "instantProviderName", "childModel",
      "instantMinEngineVer", "priority", "serviceId", "appVersionLimitOperation",
      "appVersionLimitList", "skeletonPicPath", "skeletonDarkPicPath", "loadFailPicPath",
      "loadFailDp", "showTitle", "miniAppIcon", "isDarkStyle", "showWhenLocked")

  /**
   * One adapter reads and writes every Int property. The name passed is only the first property
   * that uses it, and Moshi uses it when reporting a failed lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "groupId")

  /**
   * Shared by every String property, including all the URL, icon and path fields. A JSON null for
   * any of them is rejected in fromJson rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupTitle")

  /**
   * Shared by the five Boolean properties: resizable, supportActiveUpdate, dragonflySecure,
   * isDarkStyle and showWhenLocked.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "resizable")

  /**
   * Built from a parameterized List<String> type so that Moshi resolves a collection adapter with
   * a String element adapter; only appVersionLimitList uses it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "appVersionLimitList")

  /**
   * Caches the defaults constructor used when keys are missing. Volatile so that a value stored by
   * one thread is seen by the others. Two threads that both find it null may each do the lookup,
   * and the later write replaces the earlier one with the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RawCardConfigPO>? = null

  /**
   * The capacity of 44 is only an initial buffer size; the resulting text
   * GeneratedJsonAdapter(RawCardConfigPO) is 37 characters long.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RawCardConfigPO").append(')') }

  /**
   * Reads one JSON object. Keys may come in any order, and unknown keys are skipped. A key whose
   * value is JSON null throws the exception built by Util.unexpectedNull, with the reader's path
   * in it. If a key repeats, the later value wins and its bit simply stays cleared.
   */
  public override fun fromJson(reader: JsonReader): RawCardConfigPO {
    // Each bit stays set while the matching property is missing from the JSON:
    // mask0 covers properties 0..31, mask1 covers properties 32..52.
    var mask0 = -1
    // Only the low 21 bits of mask1 are used, for indices 32 to 52. Its upper 11 bits are never
    // cleared, which is why the all-present test compares mask1 with 0xffe00000 rather than 0.
    var mask1 = -1
    // The locals are nullable, holding 0, false or null, so that each read's non-null check is
    // explicit and every slot has something to hand to newInstance. A local holds real data only
    // after its case has run.
    var groupId: Int? = 0
    var groupTitle: String? = null
    var groupIcon: String? = null
    var groupOrder: Int? = 0
    var type: Int? = 0
    var name: String? = null
    var desc: String? = null
    var preview: String? = null
    var previewSw480: String? = null
    var size: Int? = 0
    var orderInGroup: Int? = 0
    var packageName: String? = null
    var componentName: String? = null
    var category: Int? = 0
    var resizable: Boolean? = false
    var minUiEngineVer: Int? = 0
    var supportActiveUpdate: Boolean? = false
    var minActiveUpdateInterval: Int? = 0
    var updatePriority: Int? = 0
    var maxUpdateFrequency: Int? = 0
    var operatingIcon: Int? = 0
    var settingUrl: String? = null
    var displayArea: Int? = 0
    var minWidth: Int? = 0
    var minHeight: Int? = 0
    var loadingIcon: String? = null
    var loadingBgIcon: String? = null
    var reservedFlag: Int? = 0
    var defaultSubscribed: Int? = 0
    var protocol: Int? = 0
    var dragonflyType: Int? = 0
    var dragonflySecure: Boolean? = false
    var dragonflyService: String? = null
    var instantCardUrl: String? = null
    var instantId: Int? = 0
    var instantUrl: String? = null
    var instantAccountBindUrl: String? = null
    var instantProviderId: Int? = 0
    var instantProviderName: String? = null
    var childModel: Int? = 0
    var instantMinEngineVer: Int? = 0
    var priority: Int? = 0
    var serviceId: String? = null
    var appVersionLimitOperation: Int? = 0
    var appVersionLimitList: List<String>? = null
    var skeletonPicPath: String? = null
    var skeletonDarkPicPath: String? = null
    var loadFailPicPath: String? = null
    var loadFailDp: String? = null
    var showTitle: Int? = 0
    var miniAppIcon: String? = null
    var isDarkStyle: Boolean? = false
    var showWhenLocked: Boolean? = false
    // Throws if the next token does not begin an object, for example when the payload is a JSON
    // array or a bare string.
    reader.beginObject()
    // Runs until the object's closing brace. An empty object leaves both masks at -1 and so ends
    // on the defaults path, where every property comes from the class.
    while (reader.hasNext()) {
      // selectName compares the next name with the prepared options and returns its index. When
      // nothing matches it returns -1 without consuming the name.
      when (reader.selectName(options)) {
        // Every case follows this pattern: read through the shared delegate, throw on JSON null,
        // then clear the case's bit, here 0x1 for index 0 in mask0.
        0 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          groupTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupTitle",
              "groupTitle", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          groupIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupIcon",
              "groupIcon", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          groupOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupOrder",
              "groupOrder", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          preview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preview", "preview",
              reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          previewSw480 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewSw480",
              "previewSw480", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        // A fractional or out-of-range number makes intAdapter throw rather than truncate, so a
        // bad size fails the whole object.
        9 -> {
          size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          orderInGroup = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderInGroup",
              "orderInGroup", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
              "packageName", reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          componentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("componentName",
              "componentName", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          category = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category",
              reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        // booleanAdapter accepts only JSON true or false; a number or string here throws instead
        // of being coerced.
        14 -> {
          resizable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizable",
              "resizable", reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          minUiEngineVer = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minUiEngineVer",
              "minUiEngineVer", reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          supportActiveUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportActiveUpdate",
              "supportActiveUpdate", reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          minActiveUpdateInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minActiveUpdateInterval",
              "minActiveUpdateInterval", reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          updatePriority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatePriority",
              "updatePriority", reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          maxUpdateFrequency = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxUpdateFrequency",
              "maxUpdateFrequency", reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          operatingIcon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operatingIcon",
              "operatingIcon", reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          settingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingUrl",
              "settingUrl", reader)
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          displayArea = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayArea",
              "displayArea", reader)
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          minWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minWidth", "minWidth",
              reader)
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          minHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minHeight",
              "minHeight", reader)
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          loadingIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadingIcon",
              "loadingIcon", reader)
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          loadingBgIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadingBgIcon",
              "loadingBgIcon", reader)
          mask0 = mask0 and 0x04000000.inv()
        }
        27 -> {
          reservedFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservedFlag",
              "reservedFlag", reader)
          mask0 = mask0 and 0x08000000.inv()
        }
        28 -> {
          defaultSubscribed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultSubscribed",
              "defaultSubscribed", reader)
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          protocol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocol", "protocol",
              reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          dragonflyType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dragonflyType",
              "dragonflyType", reader)
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          dragonflySecure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dragonflySecure",
              "dragonflySecure", reader)
          // Bit 31 needs 0x80000000.toInt() because the literal alone is a Long in Kotlin. toInt
          // gives Int.MIN_VALUE, the sign bit, so inv() yields 0x7fffffff and clears only bit 31.
          mask0 = mask0 and 0x80000000.toInt().inv()
        }
        // From index 32 on, bits go into mask1 and restart at 0x1, so index 32+k clears bit k of
        // mask1; here 32 clears bit 0.
        32 -> {
          dragonflyService = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dragonflyService",
              "dragonflyService", reader)
          mask1 = mask1 and 0x00000001.inv()
        }
        33 -> {
          instantCardUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantCardUrl",
              "instantCardUrl", reader)
          mask1 = mask1 and 0x00000002.inv()
        }
        34 -> {
          instantId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantId",
              "instantId", reader)
          mask1 = mask1 and 0x00000004.inv()
        }
        35 -> {
          instantUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantUrl",
              "instantUrl", reader)
          mask1 = mask1 and 0x00000008.inv()
        }
        36 -> {
          instantAccountBindUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantAccountBindUrl",
              "instantAccountBindUrl", reader)
          mask1 = mask1 and 0x00000010.inv()
        }
        37 -> {
          instantProviderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantProviderId",
              "instantProviderId", reader)
          mask1 = mask1 and 0x00000020.inv()
        }
        38 -> {
          instantProviderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantProviderName",
              "instantProviderName", reader)
          mask1 = mask1 and 0x00000040.inv()
        }
        39 -> {
          childModel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childModel",
              "childModel", reader)
          mask1 = mask1 and 0x00000080.inv()
        }
        40 -> {
          instantMinEngineVer = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instantMinEngineVer",
              "instantMinEngineVer", reader)
          mask1 = mask1 and 0x00000100.inv()
        }
        41 -> {
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
          mask1 = mask1 and 0x00000200.inv()
        }
        42 -> {
          serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
              "serviceId", reader)
          mask1 = mask1 and 0x00000400.inv()
        }
        43 -> {
          appVersionLimitOperation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersionLimitOperation",
              "appVersionLimitOperation", reader)
          mask1 = mask1 and 0x00000800.inv()
        }
        44 -> {
          // The whole array is decoded at once by the list adapter. A JSON null in place of the
          // array throws just as it does for the scalar fields.
          appVersionLimitList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersionLimitList",
              "appVersionLimitList", reader)
          mask1 = mask1 and 0x00001000.inv()
        }
        45 -> {
          skeletonPicPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skeletonPicPath",
              "skeletonPicPath", reader)
          mask1 = mask1 and 0x00002000.inv()
        }
        46 -> {
          skeletonDarkPicPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skeletonDarkPicPath",
              "skeletonDarkPicPath", reader)
          mask1 = mask1 and 0x00004000.inv()
        }
        47 -> {
          loadFailPicPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadFailPicPath",
              "loadFailPicPath", reader)
          mask1 = mask1 and 0x00008000.inv()
        }
        48 -> {
          loadFailDp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadFailDp",
              "loadFailDp", reader)
          mask1 = mask1 and 0x00010000.inv()
        }
        49 -> {
          showTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTitle",
              "showTitle", reader)
          mask1 = mask1 and 0x00020000.inv()
        }
        50 -> {
          miniAppIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miniAppIcon",
              "miniAppIcon", reader)
          mask1 = mask1 and 0x00040000.inv()
        }
        51 -> {
          isDarkStyle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDarkStyle",
              "isDarkStyle", reader)
          mask1 = mask1 and 0x00080000.inv()
        }
        52 -> {
          showWhenLocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showWhenLocked",
              "showWhenLocked", reader)
          // Index 52 is the last key and clears bit 20 of mask1 (0x00100000). Nothing in the loop
          // touches bits 21 to 31.
          mask1 = mask1 and 0x00100000.inv()
        }
        -1 -> {
          // The unmatched name has to be consumed before skipValue can discard its value, which
          // may be a nested object or array. Unknown keys are therefore tolerated and do not
          // affect either mask.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just after this object so that a caller
    // reading an enclosing array or object can continue.
    reader.endObject()
    // Every property was present: call the primary constructor directly.
    if (mask0 == 0 && mask1 == 0xffe00000.toInt()) {
      // mask0 == 0 means all 32 keys at indices 0 to 31 appeared. If only showWhenLocked were
      // missing, mask1 would be 0xfff00000 and the else branch would run instead. On this path
      // every !! holds, because each local was assigned a non-null value by its case. The three
      // further constructor properties take their declared defaults through the ordinary Kotlin
      // call.
      @Suppress("UNCHECKED_CAST")
      return RawCardConfigPO(
        groupId!!,
        groupTitle!!,
        groupIcon!!,
        groupOrder!!,
        type!!,
        name!!,
        desc!!,
        preview!!,
        previewSw480!!,
        size!!,
        orderInGroup!!,
        packageName!!,
        componentName!!,
        category!!,
        resizable!!,
        minUiEngineVer!!,
        supportActiveUpdate!!,
        minActiveUpdateInterval!!,
        updatePriority!!,
        maxUpdateFrequency!!,
        operatingIcon!!,
        settingUrl!!,
        displayArea!!,
        minWidth!!,
        minHeight!!,
        loadingIcon!!,
        loadingBgIcon!!,
        reservedFlag!!,
        defaultSubscribed!!,
        protocol!!,
        dragonflyType!!,
        dragonflySecure!!,
        dragonflyService!!,
        instantCardUrl!!,
        instantId!!,
        instantUrl!!,
        instantAccountBindUrl!!,
        instantProviderId!!,
        instantProviderName!!,
        childModel!!,
        instantMinEngineVer!!,
        priority!!,
        serviceId!!,
        appVersionLimitOperation!!,
        appVersionLimitList!!,
        skeletonPicPath!!,
        skeletonDarkPicPath!!,
        loadFailPicPath!!,
        loadFailDp!!,
        showTitle!!,
        miniAppIcon!!,
        isDarkStyle!!,
        showWhenLocked!!,
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the masks.
      val localConstructor: Constructor<RawCardConfigPO> = this.constructorRef ?:
          RawCardConfigPO::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java,
          kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          kotlin.Boolean::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Boolean::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java, kotlin.String::class.java,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Boolean::class.javaPrimitiveType, kotlin.String::class.java,
          kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java, kotlin.String::class.java,
          kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          java.util.List::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
          kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java, kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
          kotlin.String::class.java, AppLimitVO::class.java, CardMaintainVo::class.java,
            kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so that later calls with missing keys skip
        // getDeclaredConstructor. The type list above must match the synthetic constructor
        // exactly: 56 property types in declaration order, then two Int masks, then the marker
        // class, 59 in all. Changing RawCardConfigPO's properties changes that signature, and the
        // lookup then throws NoSuchMethodException.
        this.constructorRef = it
      }
      // Arguments follow the primary constructor's parameter order, then mask0, mask1 and null for
      // the marker slot. For each bit still set, the constructor uses that property's declared
      // default and ignores the placeholder passed here. For example, JSON without "size" leaves
      // bit 9 of mask0 (0x200) set, so the 0 held in size is discarded. identification, appLimit
      // and cardMaintain have no JSON key: their bits (21..23 of mask1) stay set and the nulls
      // passed for them give their defaults.
      return localConstructor.newInstance(groupId, groupTitle, groupIcon, groupOrder, type, name,
          desc, preview, previewSw480, size, orderInGroup, packageName, componentName, category,
          resizable, minUiEngineVer, supportActiveUpdate, minActiveUpdateInterval, updatePriority,
          maxUpdateFrequency, operatingIcon, settingUrl, displayArea, minWidth, minHeight,
          loadingIcon, loadingBgIcon, reservedFlag, defaultSubscribed, protocol, dragonflyType,
          dragonflySecure, dragonflyService, instantCardUrl, instantId, instantUrl,
          instantAccountBindUrl, instantProviderId, instantProviderName, childModel,
          instantMinEngineVer, priority, serviceId, appVersionLimitOperation, appVersionLimitList,
          skeletonPicPath, skeletonDarkPicPath, loadFailPicPath, loadFailDp, showTitle,
          miniAppIcon, isDarkStyle, showWhenLocked, null, null, null, mask0, mask1, null)
    }
  }

  /**
   * Writes the 53 keyed properties in options order. identification, appLimit and cardMaintain are
   * not written, so JSON produced here and read back by fromJson brings them back from their
   * defaults, not from the written object.
   */
  public override fun toJson(writer: JsonWriter, `value`: RawCardConfigPO?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output always carries all 53 keys, so reading it back through fromJson clears bits 0 to 31
    // of mask0 and bits 0 to 20 of mask1 and takes the primary constructor.
    writer.beginObject()
    // Each name call must come just before its value. Inside an object, JsonWriter throws if a
    // value is written without a pending name.
    writer.name("groupId")
    intAdapter.toJson(writer, `value`.groupId)
    writer.name("groupTitle")
    stringAdapter.toJson(writer, `value`.groupTitle)
    writer.name("groupIcon")
    stringAdapter.toJson(writer, `value`.groupIcon)
    writer.name("groupOrder")
    intAdapter.toJson(writer, `value`.groupOrder)
    writer.name("type")
    intAdapter.toJson(writer, `value`.type)
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("desc")
    stringAdapter.toJson(writer, `value`.desc)
    writer.name("preview")
    stringAdapter.toJson(writer, `value`.preview)
    writer.name("previewSw480")
    stringAdapter.toJson(writer, `value`.previewSw480)
    writer.name("size")
    intAdapter.toJson(writer, `value`.size)
    writer.name("orderInGroup")
    intAdapter.toJson(writer, `value`.orderInGroup)
    writer.name("packageName")
    stringAdapter.toJson(writer, `value`.packageName)
    writer.name("componentName")
    stringAdapter.toJson(writer, `value`.componentName)
    writer.name("category")
    intAdapter.toJson(writer, `value`.category)
    writer.name("resizable")
    booleanAdapter.toJson(writer, `value`.resizable)
    writer.name("minUiEngineVer")
    intAdapter.toJson(writer, `value`.minUiEngineVer)
    writer.name("supportActiveUpdate")
    booleanAdapter.toJson(writer, `value`.supportActiveUpdate)
    writer.name("minActiveUpdateInterval")
    intAdapter.toJson(writer, `value`.minActiveUpdateInterval)
    writer.name("updatePriority")
    intAdapter.toJson(writer, `value`.updatePriority)
    writer.name("maxUpdateFrequency")
    intAdapter.toJson(writer, `value`.maxUpdateFrequency)
    writer.name("operatingIcon")
    intAdapter.toJson(writer, `value`.operatingIcon)
    writer.name("settingUrl")
    stringAdapter.toJson(writer, `value`.settingUrl)
    writer.name("displayArea")
    intAdapter.toJson(writer, `value`.displayArea)
    writer.name("minWidth")
    intAdapter.toJson(writer, `value`.minWidth)
    writer.name("minHeight")
    intAdapter.toJson(writer, `value`.minHeight)
    writer.name("loadingIcon")
    stringAdapter.toJson(writer, `value`.loadingIcon)
    writer.name("loadingBgIcon")
    stringAdapter.toJson(writer, `value`.loadingBgIcon)
    writer.name("reservedFlag")
    intAdapter.toJson(writer, `value`.reservedFlag)
    writer.name("defaultSubscribed")
    intAdapter.toJson(writer, `value`.defaultSubscribed)
    writer.name("protocol")
    intAdapter.toJson(writer, `value`.protocol)
    writer.name("dragonflyType")
    intAdapter.toJson(writer, `value`.dragonflyType)
    writer.name("dragonflySecure")
    booleanAdapter.toJson(writer, `value`.dragonflySecure)
    writer.name("dragonflyService")
    stringAdapter.toJson(writer, `value`.dragonflyService)
    writer.name("instantCardUrl")
    stringAdapter.toJson(writer, `value`.instantCardUrl)
    writer.name("instantId")
    intAdapter.toJson(writer, `value`.instantId)
    writer.name("instantUrl")
    stringAdapter.toJson(writer, `value`.instantUrl)
    writer.name("instantAccountBindUrl")
    stringAdapter.toJson(writer, `value`.instantAccountBindUrl)
    writer.name("instantProviderId")
    intAdapter.toJson(writer, `value`.instantProviderId)
    writer.name("instantProviderName")
    stringAdapter.toJson(writer, `value`.instantProviderName)
    writer.name("childModel")
    intAdapter.toJson(writer, `value`.childModel)
    writer.name("instantMinEngineVer")
    intAdapter.toJson(writer, `value`.instantMinEngineVer)
    writer.name("priority")
    intAdapter.toJson(writer, `value`.priority)
    writer.name("serviceId")
    stringAdapter.toJson(writer, `value`.serviceId)
    writer.name("appVersionLimitOperation")
    intAdapter.toJson(writer, `value`.appVersionLimitOperation)
    writer.name("appVersionLimitList")
    // The list goes through the collection adapter and is written as a JSON array, each element
    // through the String adapter.
    listOfStringAdapter.toJson(writer, `value`.appVersionLimitList)
    writer.name("skeletonPicPath")
    stringAdapter.toJson(writer, `value`.skeletonPicPath)
    writer.name("skeletonDarkPicPath")
    stringAdapter.toJson(writer, `value`.skeletonDarkPicPath)
    writer.name("loadFailPicPath")
    stringAdapter.toJson(writer, `value`.loadFailPicPath)
    writer.name("loadFailDp")
    stringAdapter.toJson(writer, `value`.loadFailDp)
    writer.name("showTitle")
    intAdapter.toJson(writer, `value`.showTitle)
    writer.name("miniAppIcon")
    stringAdapter.toJson(writer, `value`.miniAppIcon)
    writer.name("isDarkStyle")
    booleanAdapter.toJson(writer, `value`.isDarkStyle)
    writer.name("showWhenLocked")
    // This is the last property, matching index 52 in options; a new property has to be written
    // here in the same position it takes in that list.
    booleanAdapter.toJson(writer, `value`.showWhenLocked)
    writer.endObject()
  }
}
