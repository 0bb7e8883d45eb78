/*
 * Converts NewCardVO to and from JSON objects through Moshi, delegating each property to an
 * adapter for its type that is built once from the Moshi instance passed in. fromJson matches keys
 * against a fixed option list, stores values in locals and clears one bit in a 32-bit mask for
 * each parameter it reads. The final mask decides between two constructors: the primary one is
 * called directly, otherwise the Kotlin default-arguments constructor is found by reflection,
 * cached in constructorRef and invoked. toJson writes the same 29 keys in the same order, and the
 * cached constructor is the only state kept between calls.
 */
package com.oplus.ums.card.configuration.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewCardVOJsonAdapter(moshi: Moshi) : JsonAdapter<NewCardVO>() {
    /**
     * Order matters: selectName returns the position of the matched key in this list, and the when
     * branches and mask bits in fromJson are numbered by that position, so inserting a key here
     * shifts every branch and bit after it.
     */
    private val options = JsonReader.Options.of(
        "type",
        "name",
        "desc",
        "previewImage",
        "previewWideScreenImage",
        "size",
        "orderInGroup",
        "settingUrl",
        "packageName",
        "componentName",
        "category",
        "supportActiveUpdate",
        "minActiveUpdateInterval",
        "updatePriority",
        "maxUpdateFrequency",
        "operationalIcon",
        "platform",
        "reserved",
        "defaultSubscribeFlag",
        "instantCard",
        "childModel",
        "cardPriority",
        "serviceId",
        "bizAppLimitDto",
        "skeletonPicPath",
        "skeletonDarkPicPath",
        "loadFailPicPath",
        "loadFailDp",
        "showTitle",
    )

    /**
     * One adapter serves all 15 Int properties; the name argument is fixed at "type" even when it
     * decodes size, category or showTitle.
     */
    private val intAdapter = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * Used for name, desc and previewImage, whose callers turn a null result into an error.
     */
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Requested with the same type and annotations as stringAdapter; the difference lies in the
     * callers, which keep a null result for the nine nullable string properties instead of
     * throwing.
     */
    private val nullableStringAdapter =
        moshi.adapter(String::class.java, emptySet(), "previewWideScreenImage")

    private val instantVOAdapter = moshi.adapter(InstantVO::class.java, emptySet(), "instantCard")

    /**
     * Callers store a JSON null for bizAppLimitDto as null rather than rejecting it.
     */
    private val nullableAppLimitDtoAdapter =
        moshi.adapter(AppLimitDto::class.java, emptySet(), "bizAppLimitDto")

    /**
     * Holds the default-arguments constructor after its first reflective lookup, so later partial
     * documents skip getDeclaredConstructor; two threads that both find it empty each look up an
     * equivalent constructor, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<NewCardVO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewCardVO)"

    /**
     * Decodes one JSON object whose keys may come in any order. Unknown keys are skipped, and a
     * repeated key overwrites the value read earlier. A JSON null for any non-nullable property
     * throws through Util.unexpectedNull with the reader's path.
     */
    override fun fromJson(reader: JsonReader): NewCardVO {
        reader.beginObject()
        // These starting values are placeholders: if a key never appears, its bit stays set, and
        // the default-arguments constructor substitutes the property's declared default for this 0
        // or null.
        var type: Int? = 0
        var name: String? = null
        var desc: String? = null
        var previewImage: String? = null
        var previewWideScreenImage: String? = null
        var size: Int? = 0
        var orderInGroup: Int? = 0
        var settingUrl: String? = null
        var packageName: String? = null
        var componentName: String? = null
        var category: Int? = 0
        var supportActiveUpdate: Int? = 0
        var minActiveUpdateInterval: Int? = 0
        var updatePriority: Int? = 0
        var maxUpdateFrequency: Int? = 0
        var operationalIcon: Int? = 0
        var platform: Int? = 0
        var reserved: Int? = 0
        var defaultSubscribeFlag: Int? = 0
        var instantCard: InstantVO? = null
        var childModel: Int? = 0
        var cardPriority: Int? = 0
        var serviceId: String? = null
        var bizAppLimitDto: AppLimitDto? = null
        var skeletonPicPath: String? = null
        var skeletonDarkPicPath: String? = null
        var loadFailPicPath: String? = null
        var loadFailDp: String? = null
        var showTitle: Int? = 0
        // A set bit marks a constructor parameter that was not read and takes its default value.
        var mask0 = -1
        // Runs until the reader reaches the object's closing brace, which endObject below then
        // consumes.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key yields -1; both the name and its whole value, including any
                    // nested object or array, are consumed so that the next iteration starts at a
                    // fresh key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null result, meaning a JSON null, raises an error naming both the property
                    // and its JSON key; the two names are identical for every field in this
                    // adapter.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                    // Clears bit 0 for option 0; each later branch clears bit n for option n. For
                    // example, orderInGroup at index 6 uses 0xffffffbf, which is all ones except
                    // 0x40.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc",
                        "desc",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    previewImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "previewImage",
                        "previewImage",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // is passed to the constructor instead of the declared default.
                    previewWideScreenImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "size",
                        "size",
                        reader,
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    orderInGroup = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderInGroup",
                        "orderInGroup",
                        reader,
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    settingUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    packageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    componentName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    category = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category",
                        "category",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    supportActiveUpdate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "supportActiveUpdate",
                        "supportActiveUpdate",
                        reader,
                    )
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    minActiveUpdateInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minActiveUpdateInterval",
                        "minActiveUpdateInterval",
                        reader,
                    )
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    updatePriority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatePriority",
                        "updatePriority",
                        reader,
                    )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    maxUpdateFrequency =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "maxUpdateFrequency",
                            "maxUpdateFrequency",
                            reader,
                        )
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    operationalIcon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "operationalIcon",
                        "operationalIcon",
                        reader,
                    )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    platform = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platform",
                        "platform",
                        reader,
                    )
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    reserved = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reserved",
                        "reserved",
                        reader,
                    )
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    defaultSubscribeFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultSubscribeFlag",
                        "defaultSubscribeFlag",
                        reader,
                    )
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    // No mask bit is cleared here because instantCard is required. If the key is
                    // absent, Util.missingProperty reports it when the object is built, and a JSON
                    // null already fails at this point.
                    instantCard = instantVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "instantCard",
                        "instantCard",
                        reader,
                    )
                }

                20 -> {
                    childModel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "childModel",
                        "childModel",
                        reader,
                    )
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    cardPriority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cardPriority",
                        "cardPriority",
                        reader,
                    )
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    serviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    bizAppLimitDto = nullableAppLimitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    skeletonPicPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    skeletonDarkPicPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    loadFailPicPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    loadFailDp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    showTitle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showTitle",
                        "showTitle",
                        reader,
                    )
                    // Bit 28 is the last parameter bit. Bits 29 to 31 are never cleared, which is
                    // why the complete-input value below keeps them set.
                    mask0 = mask0 and 0xefffffff.toInt()
                }
            }
        }
        // Consumes the closing brace; the loop above has already read every name and value inside
        // the object.
        reader.endObject()
        // 0xe0080000 has only bits 29, 30 and 31 set, plus bit 19, which belongs to instantCard
        // and is never cleared. Equality therefore means all 28 other parameters were read.
        // Example: a document missing only "size" leaves bit 5 set, giving 0xe0080020, and takes
        // the reflective path.
        if (mask0 == 0xe0080000.toInt()) {
            // Each cast to Int or String holds because that parameter's bit was cleared only after
            // a non-null value was stored in its local.
            return NewCardVO(
                type = type as Int,
                name = name as String,
                desc = desc as String,
                previewImage = previewImage as String,
                previewWideScreenImage = previewWideScreenImage,
                size = size as Int,
                orderInGroup = orderInGroup as Int,
                settingUrl = settingUrl,
                packageName = packageName,
                componentName = componentName,
                category = category as Int,
                supportActiveUpdate = supportActiveUpdate as Int,
                minActiveUpdateInterval = minActiveUpdateInterval as Int,
                updatePriority = updatePriority as Int,
                maxUpdateFrequency = maxUpdateFrequency as Int,
                operationalIcon = operationalIcon as Int,
                platform = platform as Int,
                reserved = reserved as Int,
                defaultSubscribeFlag = defaultSubscribeFlag as Int,
                instantCard = instantCard
                    ?: throw Util.missingProperty("instantCard", "instantCard", reader),
                childModel = childModel as Int,
                cardPriority = cardPriority as Int,
                serviceId = serviceId,
                bizAppLimitDto = bizAppLimitDto,
                skeletonPicPath = skeletonPicPath,
                skeletonDarkPicPath = skeletonDarkPicPath,
                loadFailPicPath = loadFailPicPath,
                loadFailDp = loadFailDp,
                showTitle = showTitle as Int,
            )
        }
        // Some parameters are missing: use the synthetic constructor that applies their defaults.
        val localConstructor: Constructor<NewCardVO> = this.constructorRef
            ?: NewCardVO::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                InstantVO::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                AppLimitDto::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Arguments follow the 29 parameter types looked up above. Next comes the mask, whose set
        // bits make the constructor ignore the matching placeholders and use declared defaults.
        // Last is null for the DefaultConstructorMarker slot. instantCard is checked again because
        // this path requires it as well.
        return localConstructor.newInstance(
            type,
            name,
            desc,
            previewImage,
            previewWideScreenImage,
            size,
            orderInGroup,
            settingUrl,
            packageName,
            componentName,
            category,
            supportActiveUpdate,
            minActiveUpdateInterval,
            updatePriority,
            maxUpdateFrequency,
            operationalIcon,
            platform,
            reserved,
            defaultSubscribeFlag,
            instantCard ?: throw Util.missingProperty("instantCard", "instantCard", reader),
            childModel,
            cardPriority,
            serviceId,
            bizAppLimitDto,
            skeletonPicPath,
            skeletonDarkPicPath,
            loadFailPicPath,
            loadFailDp,
            showTitle,
            mask0,
            null,
        )
    }

    /**
     * Writes every property in the order of the options list. When nulls are actually emitted,
     * reading the output back leaves only bit 19 set, so fromJson takes the direct constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: NewCardVO?) {
        // A null instance is rejected instead of being written as JSON null; wrapping the adapter
        // with nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("previewImage")
        stringAdapter.toJson(writer, value_.previewImage)
        writer.name("previewWideScreenImage")
        // If the writer's serializeNulls setting is off, a null here drops the key as well.
        // Reading that output back then leaves the property's bit set, and the declared default
        // replaces the null.
        nullableStringAdapter.toJson(writer, value_.previewWideScreenImage)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("orderInGroup")
        intAdapter.toJson(writer, value_.orderInGroup)
        writer.name("settingUrl")
        nullableStringAdapter.toJson(writer, value_.settingUrl)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("componentName")
        nullableStringAdapter.toJson(writer, value_.componentName)
        writer.name("category")
        intAdapter.toJson(writer, value_.category)
        writer.name("supportActiveUpdate")
        intAdapter.toJson(writer, value_.supportActiveUpdate)
        writer.name("minActiveUpdateInterval")
        intAdapter.toJson(writer, value_.minActiveUpdateInterval)
        writer.name("updatePriority")
        intAdapter.toJson(writer, value_.updatePriority)
        writer.name("maxUpdateFrequency")
        intAdapter.toJson(writer, value_.maxUpdateFrequency)
        writer.name("operationalIcon")
        intAdapter.toJson(writer, value_.operationalIcon)
        writer.name("platform")
        intAdapter.toJson(writer, value_.platform)
        writer.name("reserved")
        intAdapter.toJson(writer, value_.reserved)
        writer.name("defaultSubscribeFlag")
        intAdapter.toJson(writer, value_.defaultSubscribeFlag)
        writer.name("instantCard")
        instantVOAdapter.toJson(writer, value_.instantCard)
        writer.name("childModel")
        intAdapter.toJson(writer, value_.childModel)
        writer.name("cardPriority")
        intAdapter.toJson(writer, value_.cardPriority)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value_.serviceId)
        writer.name("bizAppLimitDto")
        // A null bizAppLimitDto goes through the same null handling as the nullable strings, so
        // whether the key appears depends on the writer's serializeNulls setting.
        nullableAppLimitDtoAdapter.toJson(writer, value_.bizAppLimitDto)
        writer.name("skeletonPicPath")
        nullableStringAdapter.toJson(writer, value_.skeletonPicPath)
        writer.name("skeletonDarkPicPath")
        nullableStringAdapter.toJson(writer, value_.skeletonDarkPicPath)
        writer.name("loadFailPicPath")
        nullableStringAdapter.toJson(writer, value_.loadFailPicPath)
        writer.name("loadFailDp")
        nullableStringAdapter.toJson(writer, value_.loadFailDp)
        writer.name("showTitle")
        intAdapter.toJson(writer, value_.showTitle)
        // Closes the object opened at the start of this method, after all 29 name and value pairs.
        writer.endObject()
    }
}
