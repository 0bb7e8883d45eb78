/*
 * Builds ClassId values by pairing a package taken from StandardClassIds with an identifier Name.
 * It also provides a map inversion helper. Each helper creates a new value per call and keeps no
 * state.
 */
package classid

import kotlin.reflect.jvm.internal.impl.name.Name

import app.widget.CollectionSizeUtils
import app.widget.CollectionUtils

/**
 * Keeps the prefix's package and appends its short class name to the suffix. For example, suffix
 * "Foo" with short name "Bar" gives "FooBar".
 */
internal fun classIdWithSuffix(suffix: Name): ClassId {
    val prefix: ClassId = StandardClassIds.bitArray
    return ClassId(prefix.packageName, Name.identifier(suffix.asString() + prefix.shortClassName.asString()))
}

internal fun fromBasePackage(classLocalName: String) =
        ClassId(StandardClassIds.ROOT_PACKAGE, Name.identifier(classLocalName))

internal fun fromRootPackage(classLocalName: String) =
        ClassId(StandardClassIds.INTRINSIC_CONSTANTS, Name.identifier(classLocalName))

internal fun fromKotlinPackage(classLocalName: String) =
        ClassId(StandardClassIds.aliasMethod, Name.identifier(classLocalName))

/** Class id in [StandardClassIds.aliasMethod] named after the given class, prefixed with "U". */
internal fun classIdOfSyntheticName(classId: ClassId) =
        ClassId(
                StandardClassIds.aliasMethod,
                Name.identifier("U" + classId.shortClassName.asString()))

internal val FQ_NAME__JAVA_LANG_ANNOTATION: QualifiedName = QualifiedName("java.lang").child(
        Name.identifier("annotation"))

internal fun fromJavaPackage(classLocalName: String) =
        ClassId(StandardClassIds.JAVA_PACKAGE, Name.identifier(classLocalName))

internal fun <K, V> Map<K, V>.invertMap(): Map<V, K> {
    // Presized from the entry count, with a floor of 16. When several keys share a value, the
    // later key overwrites the earlier one, so the result can be smaller than the input.
    val result = LinkedHashMap<V, K>(CollectionSizeUtils.mapCapacity(CollectionUtils.collectionSize(entries)).coerceAtLeast(16))
    for ((key, value) in entries) {
        result[value] = key
    }
    return result
}
