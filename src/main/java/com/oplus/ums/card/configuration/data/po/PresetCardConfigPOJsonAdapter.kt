/*
 * Converts PresetCardConfigPO objects to and from JSON objects through Moshi, covering 48 named
 * properties. Reading matches each key against a fixed name table and decodes the value with one
 * of four shared element adapters. It rejects null values and clears one bit per property in two
 * int masks. When every property was present, the primary constructor is called directly;
 * otherwise a cached reflective constructor receives the masks so that absent properties take
 * their defaults. Writing emits all 48 properties in the same table order on every call.
 */
package com.oplus.ums.card.configuration.data.po

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up element adapters once, at construction. After that,
 * fromJson and toJson depend only on those adapters and the cached constructor, and keep no other
 * state between calls.
 */
class PresetCardConfigPOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PresetCardConfigPO>() {
    /**
     * Position in this table is the contract for fromJson. selectName returns the index, the index
     * picks the when branch, and the same index is the mask bit: 0–31 in mask0, and 32–47 as bits
     * 0–15 of mask1. A new property must be appended in the matching position here, in a branch,
     * in the constructor parameter types and in both constructor calls, or values land in the
     * wrong slot.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId",
        "groupTitle", "groupIcon", "groupOrder", "type", "name", "desc",
        "preview", "previewSw480", "size", "orderInGroup", "packageName", "componentName",
        "category", "resizable", "minUiEngineVer", "supportActiveUpdate",
        "minActiveUpdateInterval", "updatePriority", "maxUpdateFrequency", "operatingIcon",
        "settingUrl", "displayArea", "minWidth", "minHeight", "loadingIcon", "loadingBgIcon",
        "reservedFlag", "defaultSubscribed", "protocol", "dragonflyType", "dragonflySecure",
        "dragonflyService", "instantCardUrl", "instantId", "instantUrl", "instantAccountBindUrl",
        "instantProviderId", "instantProviderName", "childModel", "instantMinEngineVer",
        "priority", "serviceId", "minColorOSVer", "deviceLimitOperation", "deviceLimitList",
        "appVersionLimitOperation", "appVersionLimitList")

    /**
     * The lookup is labelled with the groupId name, but this one adapter decodes and encodes every
     * Int property. Int::class.java is the primitive int class, matching the primitive parameter
     * types given to getDeclaredConstructor below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "groupId")

    /**
     * Serves every String property. A null it yields is never stored: the checks in fromJson turn
     * it into an exception.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "groupTitle")

    /**
     * Shared by the three Boolean properties: resizable, supportActiveUpdate and dragonflySecure.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "resizable")

    /**
     * Built for the parameterized type List<String>, so Moshi supplies an adapter for a JSON array
     * of strings. It is shared by deviceLimitList and appVersionLimitList.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "deviceLimitList")

    @Volatile
    private var constructorRef: Constructor<PresetCardConfigPO>? = null

    /**
     * Consumes exactly one JSON object from reader and returns a new PresetCardConfigPO. A present
     * key whose value decodes to null throws through Util.unexpectedNull, naming the property and
     * the reader position. Unknown keys are skipped. A repeated key overwrites the earlier value,
     * and its bit simply stays cleared. Exceptions from the element adapters propagate unchanged.
     */
    override fun fromJson(reader: JsonReader): PresetCardConfigPO {
        // Ints and booleans start at 0 and false rather than null. In the partial path these
        // locals reach the reflective constructor unchanged, and newInstance cannot unbox a null
        // into a primitive parameter. Wherever the matching mask bit stays set, the placeholder is
        // not the value the constructor is asked to use.
        var groupId: Int? = 0
        // Strings and lists start as null. In the direct path they are always assigned before use.
        // In the partial path an absent one reaches the constructor as null while its bit stays
        // set, which asks for that parameter's default.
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
        var minColorOSVer: Int? = 0
        var deviceLimitOperation: Int? = 0
        var deviceLimitList: List<String>? = null
        var appVersionLimitOperation: Int? = 0
        var appVersionLimitList: List<String>? = null
        // A cleared bit marks a property read from the JSON; set bits let the constructor use defaults.
        var mask0 = -1
        // mask1 uses only its low 16 bits, for indices 32–47. Its upper 16 bits are never cleared,
        // which is why the complete-read test below compares it with 0xFFFF_0000 rather than 0.
        var mask1 = -1
        // beginObject throws unless the next token starts an object, so a JSON array or scalar
        // never reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its table index, leaving the reader
            // at the value. It returns -1 for a name not in the table.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the unknown name and its whole value are skipped, including nested
                    // objects or arrays. Extra fields therefore do not fail the read, unless the
                    // reader is configured to fail on unknown names.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    groupId = this.intAdapter.fromJson(reader)
                    // Each branch follows one pattern: decode with the shared adapter for the
                    // property's type, reject null, then clear the property's bit. Because the
                    // check comes first, a bit is cleared only for a real value.
                    if (groupId == null) {
                        throw Util.unexpectedNull("groupId",
                            "groupId", reader)
                    }
                    // Bit n of mask0 belongs to table index n. Index 0 clears bit 0, turning -1
                    // (0xFFFF_FFFF) into 0xFFFF_FFFE.
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    groupTitle = this.stringAdapter.fromJson(reader)
                    if (groupTitle == null) {
                        throw Util.unexpectedNull(
                            "groupTitle", "groupTitle", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    groupIcon = this.stringAdapter.fromJson(reader)
                    if (groupIcon == null) {
                        throw Util.unexpectedNull("groupIcon",
                            "groupIcon", reader)
                    }
                    mask0 = mask0 and 0x0000_0004.inv()
                }

                3 -> {
                    groupOrder = this.intAdapter.fromJson(reader)
                    if (groupOrder == null) {
                        throw Util.unexpectedNull("groupOrder",
                            "groupOrder", reader)
                    }
                    mask0 = mask0 and 0x0000_0008.inv()
                }

                4 -> {
                    type = this.intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type",
                            "type", reader)
                    }
                    mask0 = mask0 and 0x0000_0010.inv()
                }

                5 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name",
                            "name", reader)
                    }
                    mask0 = mask0 and 0x0000_0020.inv()
                }

                6 -> {
                    desc = this.stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc",
                            "desc", reader)
                    }
                    mask0 = mask0 and 0x0000_0040.inv()
                }

                7 -> {
                    preview = this.stringAdapter.fromJson(reader)
                    if (preview == null) {
                        throw Util.unexpectedNull("preview",
                            "preview", reader)
                    }
                    mask0 = mask0 and 0x0000_0080.inv()
                }

                8 -> {
                    previewSw480 = this.stringAdapter.fromJson(reader)
                    if (previewSw480 == null) {
                        throw Util.unexpectedNull(
                            "previewSw480", "previewSw480", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_0100.inv()
                }

                9 -> {
                    size = this.intAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size",
                            reader)
                    }
                    mask0 = mask0 and 0x0000_0200.inv()
                }

                10 -> {
                    orderInGroup = this.intAdapter.fromJson(reader)
                    if (orderInGroup == null) {
                        throw Util.unexpectedNull(
                            "orderInGroup",
                            "orderInGroup", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_0400.inv()
                }

                11 -> {
                    packageName = this.stringAdapter.fromJson(reader)
                    if (packageName == null) {
                        throw Util.unexpectedNull(
                            "packageName",
                            "packageName", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_0800.inv()
                }

                12 -> {
                    componentName = this.stringAdapter.fromJson(reader)
                    if (componentName == null) {
                        throw Util.unexpectedNull(
                            "componentName", "componentName", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_1000.inv()
                }

                13 -> {
                    category = this.intAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull(
                            "category", "category", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_2000.inv()
                }

                14 -> {
                    // Booleans follow the same rule: a JSON null here throws rather than falling
                    // back to the initial false.
                    resizable = this.booleanAdapter.fromJson(reader)
                    if (resizable == null) {
                        throw Util.unexpectedNull(
                            "resizable", "resizable", reader
                        )
                    }
                    mask0 = mask0 and 0x0000_4000.inv()
                }

                15 -> {
                    minUiEngineVer = this.intAdapter.fromJson(reader)
                    if (minUiEngineVer == null) {
                        throw Util.unexpectedNull(
                            "minUiEngineVer",
                            "minUiEngineVer", reader
                        )
                    }
                    // Index 15 clears bit 15, because 0xFFFF_7FFF is the inverse of 0x0000_8000.
                    // From here on the mask is written as a hex literal too large for Int, so
                    // Kotlin types it as Long, and toInt() keeps the same low 32 bits.
                    mask0 = mask0 and 0xFFFF_7FFF.toInt()
                }

                16 -> {
                    supportActiveUpdate = this.booleanAdapter.fromJson(reader)
                    if (supportActiveUpdate == null) {
                        throw Util.unexpectedNull(
                            "supportActiveUpdate",
                            "supportActiveUpdate",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xFFFE_FFFF.toInt()
                }

                17 -> {
                    minActiveUpdateInterval = this.intAdapter.fromJson(reader)
                    if (minActiveUpdateInterval == null) {
                        throw Util.unexpectedNull(
                            "minActiveUpdateInterval",
                            "minActiveUpdateInterval",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xFFFD_FFFF.toInt()
                }

                18 -> {
                    updatePriority = this.intAdapter.fromJson(reader)
                    if (updatePriority == null) {
                        throw Util.unexpectedNull(
                            "updatePriority",
                            "updatePriority", reader
                        )
                    }
                    mask0 = mask0 and 0xFFFB_FFFF.toInt()
                }

                19 -> {
                    maxUpdateFrequency = this.intAdapter.fromJson(reader)
                    if (maxUpdateFrequency == null) {
                        throw Util.unexpectedNull(
                            "maxUpdateFrequency",
                            "maxUpdateFrequency", reader
                        )
                    }
                    mask0 = mask0 and 0xFFF7_FFFF.toInt()
                }

                20 -> {
                    operatingIcon = this.intAdapter.fromJson(reader)
                    if (operatingIcon == null) {
                        throw Util.unexpectedNull(
                            "operatingIcon",
                            "operatingIcon", reader
                        )
                    }
                    mask0 = mask0 and 0xFFEF_FFFF.toInt()
                }

                21 -> {
                    settingUrl = this.stringAdapter.fromJson(reader)
                    if (settingUrl == null) {
                        throw Util.unexpectedNull(
                            "settingUrl", "settingUrl", reader
                        )
                    }
                    mask0 = mask0 and 0xFFDF_FFFF.toInt()
                }

                22 -> {
                    displayArea = this.intAdapter.fromJson(reader)
                    if (displayArea == null) {
                        throw Util.unexpectedNull(
                            "displayArea", "displayArea", reader
                        )
                    }
                    mask0 = mask0 and 0xFFBF_FFFF.toInt()
                }

                23 -> {
                    minWidth = this.intAdapter.fromJson(reader)
                    if (minWidth == null) {
                        throw Util.unexpectedNull("minWidth",
                            "minWidth", reader)
                    }
                    mask0 = mask0 and 0xFF7F_FFFF.toInt()
                }

                24 -> {
                    minHeight = this.intAdapter.fromJson(reader)
                    if (minHeight == null) {
                        throw Util.unexpectedNull("minHeight",
                            "minHeight", reader)
                    }
                    mask0 = mask0 and 0xFEFF_FFFF.toInt()
                }

                25 -> {
                    loadingIcon = this.stringAdapter.fromJson(reader)
                    if (loadingIcon == null) {
                        throw Util.unexpectedNull(
                            "loadingIcon", "loadingIcon", reader
                        )
                    }
                    mask0 = mask0 and 0xFDFF_FFFF.toInt()
                }

                26 -> {
                    loadingBgIcon = this.stringAdapter.fromJson(reader)
                    if (loadingBgIcon == null) {
                        throw Util.unexpectedNull(
                            "loadingBgIcon", "loadingBgIcon", reader
                        )
                    }
                    mask0 = mask0 and 0xFBFF_FFFF.toInt()
                }

                27 -> {
                    reservedFlag = this.intAdapter.fromJson(reader)
                    if (reservedFlag == null) {
                        throw Util.unexpectedNull(
                            "reservedFlag", "reservedFlag", reader
                        )
                    }
                    mask0 = mask0 and 0xF7FF_FFFF.toInt()
                }

                28 -> {
                    defaultSubscribed = this.intAdapter.fromJson(reader)
                    if (defaultSubscribed == null) {
                        throw Util.unexpectedNull(
                            "defaultSubscribed",
                            "defaultSubscribed", reader
                        )
                    }
                    mask0 = mask0 and 0xEFFF_FFFF.toInt()
                }

                29 -> {
                    protocol = this.intAdapter.fromJson(reader)
                    if (protocol == null) {
                        throw Util.unexpectedNull("protocol",
                            "protocol", reader)
                    }
                    mask0 = mask0 and 0xDFFF_FFFF.toInt()
                }

                30 -> {
                    dragonflyType = this.intAdapter.fromJson(reader)
                    if (dragonflyType == null) {
                        throw Util.unexpectedNull(
                            "dragonflyType", "dragonflyType", reader
                        )
                    }
                    mask0 = mask0 and 0xBFFF_FFFF.toInt()
                }

                31 -> {
                    dragonflySecure = this.booleanAdapter.fromJson(reader)
                    if (dragonflySecure == null) {
                        throw Util.unexpectedNull(
                            "dragonflySecure", "dragonflySecure", reader
                        )
                    }
                    // Index 31 owns the sign bit, so it is cleared with 0x7FFF_FFFF, which already
                    // fits in Int. Once all 32 of these properties are read, mask0 is exactly 0.
                    mask0 = mask0 and 0x7FFF_FFFF
                }

                32 -> {
                    dragonflyService = this.stringAdapter.fromJson(reader)
                    if (dragonflyService == null) {
                        throw Util.unexpectedNull(
                            "dragonflyService", "dragonflyService", reader
                        )
                    }
                    // Index 32 moves to mask1 and restarts at bit 0: 0xFFFF_FFFE clears bit 0.
                    // Each later index n clears bit n − 32 of mask1.
                    mask1 = mask1 and 0xFFFF_FFFE.toInt()
                }

                33 -> {
                    instantCardUrl = this.stringAdapter.fromJson(reader)
                    if (instantCardUrl == null) {
                        throw Util.unexpectedNull(
                            "instantCardUrl", "instantCardUrl", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_FFFD.toInt()
                }

                34 -> {
                    instantId = this.intAdapter.fromJson(reader)
                    if (instantId == null) {
                        throw Util.unexpectedNull("instantId",
                            "instantId", reader)
                    }
                    mask1 = mask1 and 0xFFFF_FFFB.toInt()
                }

                35 -> {
                    instantUrl = this.stringAdapter.fromJson(reader)
                    if (instantUrl == null) {
                        throw Util.unexpectedNull(
                            "instantUrl", "instantUrl", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_FFF7.toInt()
                }

                36 -> {
                    instantAccountBindUrl = this.stringAdapter.fromJson(reader)
                    if (instantAccountBindUrl == null) {
                        throw Util.unexpectedNull(
                            "instantAccountBindUrl",
                            "instantAccountBindUrl",
                            reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_FFEF.toInt()
                }

                37 -> {
                    instantProviderId = this.intAdapter.fromJson(reader)
                    if (instantProviderId == null) {
                        throw Util.unexpectedNull(
                            "instantProviderId", "instantProviderId", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_FFDF.toInt()
                }

                38 -> {
                    instantProviderName = this.stringAdapter.fromJson(reader)
                    if (instantProviderName == null) {
                        throw Util.unexpectedNull(
                            "instantProviderName", "instantProviderName", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_FFBF.toInt()
                }

                39 -> {
                    childModel = this.intAdapter.fromJson(reader)
                    if (childModel == null) {
                        throw Util.unexpectedNull("childModel",
                            "childModel", reader)
                    }
                    mask1 = mask1 and 0xFFFF_FF7F.toInt()
                }

                40 -> {
                    instantMinEngineVer = this.intAdapter.fromJson(reader)
                    if (instantMinEngineVer == null) {
                        throw Util.unexpectedNull(
                            "instantMinEngineVer",
                            "instantMinEngineVer",
                            reader
                        )
                    }
                    // Worked example: instantMinEngineVer is index 40, so it clears bit 40 − 32 =
                    // 8, that is 0x100, which leaves 0xFFFF_FEFF in the pattern.
                    mask1 = mask1 and 0xFFFF_FEFF.toInt()
                }

                41 -> {
                    priority = this.intAdapter.fromJson(reader)
                    if (priority == null) {
                        throw Util.unexpectedNull("priority",
                            "priority", reader)
                    }
                    mask1 = mask1 and 0xFFFF_FDFF.toInt()
                }

                42 -> {
                    serviceId = this.stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        throw Util.unexpectedNull(
                            "serviceId", "serviceId", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_FBFF.toInt()
                }

                43 -> {
                    minColorOSVer = this.intAdapter.fromJson(reader)
                    if (minColorOSVer == null) {
                        throw Util.unexpectedNull(
                            "minColorOSVer", "minColorOSVer", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_F7FF.toInt()
                }

                44 -> {
                    deviceLimitOperation = this.intAdapter.fromJson(reader)
                    if (deviceLimitOperation == null) {
                        throw Util.unexpectedNull(
                            "deviceLimitOperation", "deviceLimitOperation", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_EFFF.toInt()
                }

                45 -> {
                    // The list adapter reads a JSON array of strings. An empty array is accepted
                    // as an empty list and counts as present, while a null result throws like any
                    // other property.
                    deviceLimitList = this.listOfStringAdapter.fromJson(reader)
                    if (deviceLimitList == null) {
                        throw Util.unexpectedNull(
                            "deviceLimitList", "deviceLimitList", reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_DFFF.toInt()
                }

                46 -> {
                    appVersionLimitOperation = this.intAdapter.fromJson(reader)
                    if (appVersionLimitOperation == null) {
                        throw Util.unexpectedNull(
                            "appVersionLimitOperation",
                            "appVersionLimitOperation",
                            reader
                        )
                    }
                    mask1 = mask1 and 0xFFFF_BFFF.toInt()
                }

                47 -> {
                    appVersionLimitList = this.listOfStringAdapter.fromJson(reader)
                    if (appVersionLimitList == null) {
                        throw Util.unexpectedNull(
                            "appVersionLimitList",
                            "appVersionLimitList",
                            reader
                        )
                    }
                    // Index 47 clears bit 15 of mask1, the last bit in use. When all 16 low bits
                    // are cleared, mask1 becomes 0xFFFF_0000.
                    mask1 = mask1 and 0xFFFF_7FFF.toInt()
                }
            }
        }
        // Reached only after hasNext returns false, so endObject closes an object whose members
        // have all been consumed.
        reader.endObject()
        // The direct path runs only when all 48 properties appeared: mask0 must be 0, and mask1
        // must keep only its unused upper half. For example, input lacking only settingUrl (index
        // 21) leaves mask0 = 0x0020_0000, so the reflective path below runs instead.
        if (mask0 == 0 && mask1 == 0xFFFF_0000.toInt()) {
            // These non-null assertions cannot fail on this path. The masks prove every property
            // was assigned, and each assignment passed its null check.
            return PresetCardConfigPO(groupId!!, groupTitle!!, groupIcon!!, groupOrder!!,
                type!!, name!!, desc!!, preview!!, previewSw480!!, size!!, orderInGroup!!,
                packageName!!, componentName!!, category!!, resizable!!, minUiEngineVer!!,
                supportActiveUpdate!!, minActiveUpdateInterval!!, updatePriority!!,
                maxUpdateFrequency!!, operatingIcon!!, settingUrl!!, displayArea!!, minWidth!!,
                minHeight!!, loadingIcon!!, loadingBgIcon!!, reservedFlag!!, defaultSubscribed!!,
                protocol!!, dragonflyType!!, dragonflySecure!!, dragonflyService!!,
                instantCardUrl!!, instantId!!, instantUrl!!, instantAccountBindUrl!!,
                instantProviderId!!, instantProviderName!!, childModel!!, instantMinEngineVer!!,
                priority!!, serviceId!!, minColorOSVer!!, deviceLimitOperation!!, deviceLimitList!!,
                appVersionLimitOperation!!, appVersionLimitList!!)
        } else {
            // Synthetic defaults constructor: all properties, the two masks and a marker.
            val localConstructor: Constructor<PresetCardConfigPO> = this.constructorRef ?:
                    PresetCardConfigPO::class.java.getDeclaredConstructor(Int::class.java,
                        String::class.java, String::class.java, Int::class.java, Int::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.java, Int::class.java, String::class.java,
                        String::class.java, Int::class.java, Boolean::class.java, Int::class.java,
                        Boolean::class.java, Int::class.java, Int::class.java, Int::class.java,
                        Int::class.java, String::class.java, Int::class.java, Int::class.java,
                        Int::class.java, String::class.java, String::class.java, Int::class.java,
                        Int::class.java, Int::class.java, Int::class.java, Boolean::class.java,
                        String::class.java, String::class.java, Int::class.java, String::class.java,
                        String::class.java, Int::class.java, String::class.java, Int::class.java,
                        Int::class.java, Int::class.java, String::class.java, Int::class.java,
                        Int::class.java, List::class.java, Int::class.java, List::class.java,
                        Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it; }
            // Passes the 48 values in table order, then mask0 and mask1 as the default bitmasks,
            // then null for the marker parameter. Worked example: an empty JSON object leaves both
            // masks at -1, so every bit is set and each parameter is asked for its default, while
            // the placeholder 0, false and null values are passed only to fill the slots.
            // Exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException.
            return localConstructor.newInstance(groupId, groupTitle, groupIcon, groupOrder, type,
                name, desc, preview, previewSw480, size, orderInGroup, packageName, componentName,
                category, resizable, minUiEngineVer, supportActiveUpdate,
                minActiveUpdateInterval, updatePriority, maxUpdateFrequency, operatingIcon,
                settingUrl, displayArea, minWidth, minHeight, loadingIcon, loadingBgIcon,
                reservedFlag, defaultSubscribed, protocol, dragonflyType, dragonflySecure,
                dragonflyService, instantCardUrl, instantId, instantUrl,
                instantAccountBindUrl, instantProviderId, instantProviderName, childModel,
                instantMinEngineVer, priority, serviceId, minColorOSVer, deviceLimitOperation,
                deviceLimitList, appVersionLimitOperation, appVersionLimitList, mask0, mask1, null)
        }
    }

    /**
     * Writes value_ as one JSON object holding all 48 properties, in the same order as the reading
     * table, each through the same shared adapter used for reading. No key is ever omitted, so the
     * output contains every name fromJson looks for.
     */
    override fun toJson(writer: JsonWriter, value_: PresetCardConfigPO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name call below is followed by exactly one value write. Moshi's writer rejects a
        // second name before a value, so this pairing must be kept when properties are added.
        writer.beginObject()
        writer.name("groupId")
        this.intAdapter.toJson(writer, value_.groupId)
        writer.name("groupTitle")
        this.stringAdapter.toJson(writer, value_.groupTitle)
        writer.name("groupIcon")
        this.stringAdapter.toJson(writer, value_.groupIcon)
        writer.name("groupOrder")
        this.intAdapter.toJson(writer, value_.groupOrder)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value_.desc)
        writer.name("preview")
        this.stringAdapter.toJson(writer, value_.preview)
        writer.name("previewSw480")
        this.stringAdapter.toJson(writer, value_.previewSw480)
        writer.name("size")
        this.intAdapter.toJson(writer, value_.size)
        writer.name("orderInGroup")
        this.intAdapter.toJson(writer, value_.orderInGroup)
        writer.name("packageName")
        this.stringAdapter.toJson(writer, value_.packageName)
        writer.name("componentName")
        this.stringAdapter.toJson(writer, value_.componentName)
        writer.name("category")
        this.intAdapter.toJson(writer, value_.category)
        writer.name("resizable")
        this.booleanAdapter.toJson(writer, value_.resizable)
        writer.name("minUiEngineVer")
        this.intAdapter.toJson(writer, value_.minUiEngineVer)
        writer.name("supportActiveUpdate")
        this.booleanAdapter.toJson(writer, value_.supportActiveUpdate)
        writer.name("minActiveUpdateInterval")
        this.intAdapter.toJson(writer, value_.minActiveUpdateInterval)
        writer.name("updatePriority")
        this.intAdapter.toJson(writer, value_.updatePriority)
        writer.name("maxUpdateFrequency")
        this.intAdapter.toJson(writer, value_.maxUpdateFrequency)
        writer.name("operatingIcon")
        this.intAdapter.toJson(writer, value_.operatingIcon)
        writer.name("settingUrl")
        this.stringAdapter.toJson(writer, value_.settingUrl)
        writer.name("displayArea")
        this.intAdapter.toJson(writer, value_.displayArea)
        writer.name("minWidth")
        this.intAdapter.toJson(writer, value_.minWidth)
        writer.name("minHeight")
        this.intAdapter.toJson(writer, value_.minHeight)
        writer.name("loadingIcon")
        this.stringAdapter.toJson(writer, value_.loadingIcon)
        writer.name("loadingBgIcon")
        this.stringAdapter.toJson(writer, value_.loadingBgIcon)
        writer.name("reservedFlag")
        this.intAdapter.toJson(writer, value_.reservedFlag)
        writer.name("defaultSubscribed")
        this.intAdapter.toJson(writer, value_.defaultSubscribed)
        writer.name("protocol")
        this.intAdapter.toJson(writer, value_.protocol)
        writer.name("dragonflyType")
        this.intAdapter.toJson(writer, value_.dragonflyType)
        writer.name("dragonflySecure")
        this.booleanAdapter.toJson(writer, value_.dragonflySecure)
        writer.name("dragonflyService")
        this.stringAdapter.toJson(writer, value_.dragonflyService)
        writer.name("instantCardUrl")
        this.stringAdapter.toJson(writer, value_.instantCardUrl)
        writer.name("instantId")
        this.intAdapter.toJson(writer, value_.instantId)
        writer.name("instantUrl")
        this.stringAdapter.toJson(writer, value_.instantUrl)
        writer.name("instantAccountBindUrl")
        this.stringAdapter.toJson(writer, value_.instantAccountBindUrl)
        writer.name("instantProviderId")
        this.intAdapter.toJson(writer, value_.instantProviderId)
        writer.name("instantProviderName")
        this.stringAdapter.toJson(writer, value_.instantProviderName)
        writer.name("childModel")
        this.intAdapter.toJson(writer, value_.childModel)
        writer.name("instantMinEngineVer")
        this.intAdapter.toJson(writer, value_.instantMinEngineVer)
        writer.name("priority")
        this.intAdapter.toJson(writer, value_.priority)
        writer.name("serviceId")
        this.stringAdapter.toJson(writer, value_.serviceId)
        writer.name("minColorOSVer")
        this.intAdapter.toJson(writer, value_.minColorOSVer)
        writer.name("deviceLimitOperation")
        this.intAdapter.toJson(writer, value_.deviceLimitOperation)
        writer.name("deviceLimitList")
        // Lists are written as JSON arrays of strings, and the key is written even when the list
        // is empty.
        this.listOfStringAdapter.toJson(writer, value_.deviceLimitList)
        writer.name("appVersionLimitOperation")
        this.intAdapter.toJson(writer, value_.appVersionLimitOperation)
        writer.name("appVersionLimitList")
        this.listOfStringAdapter.toJson(writer, value_.appVersionLimitList)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type, independent of any adapter state.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PresetCardConfigPO)"
}
