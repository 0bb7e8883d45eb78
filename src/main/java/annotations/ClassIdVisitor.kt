/*
 * Records, through a caller-owned Ref.BooleanRef, whether any visited class id equals
 * SpecialClassIds.repeatableAnnotation. The flag is set but never cleared, so the caller reads it
 * after the visit ends.
 */
package annotations

import classid.ClassId
import kotlin.jvm.internal.Ref
import names.SpecialClassIds
import source.ClassSource
import visitor.ClassIdVisitorHost

/**
 * Visitor that sets [repeatableFound] when the visited class id equals
 * [SpecialClassIds.repeatableAnnotation].
 */
class ClassIdVisitor(private val repeatableFound: Ref.BooleanRef) : ClassIdVisitorHost.Visitor {
    override fun visitClass(classId: ClassId, source: ClassSource): ClassIdVisitorHost.Result? {
        if (classId == SpecialClassIds.repeatableAnnotation) {
            repeatableFound.element = true
        }

        // Returns null for every class id. Its only effect is the flag write above.
        return null
    }

    override fun onEnd() {}
}
