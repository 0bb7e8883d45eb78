/*
 * Holds class ids built with ClassId.topLevel from AnnotationClassNames: one set of six ids and a
 * single id for repeatable.
 */
package annotations

import classid.ClassId
import names.AnnotationClassNames

/** Top-level class ids of annotation class names. */
object AnnotationNames {
    /**
     * mapTo into a LinkedHashSet keeps the listed order and drops any duplicate ids.
     */
    val targetAnnotationClassIds = listOf(
            AnnotationClassNames.target,
            AnnotationClassNames.retention,
            AnnotationClassNames.documented,
            AnnotationClassNames.deprecated,
            AnnotationClassNames.mustBeDocumented,
            AnnotationClassNames.metadata).mapTo(LinkedHashSet()) { ClassId.topLevel(it) }

    val repeatableAnnotation: ClassId = ClassId.topLevel(AnnotationClassNames.repeatable)
}
