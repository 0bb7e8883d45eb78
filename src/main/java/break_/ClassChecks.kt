/*
 * Groups static extension checks for class descriptors and members, resolving a fixed default
 * visibility and testing for non-enum final classes.
 */
package break_

import ja.ClassMember
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import sb.ClassDescriptor
import eb.Visibility

object ClassChecks {

    @JvmStatic
    fun ClassDescriptor.resolveDefaultVisibility(): Visibility {
        // The receiver is prepared first, but the returned visibility never depends on what that
        // step does.
        prepare()
        return Visibility.DEFAULT
    }

    // Final classes only; enum classes are excluded even though they are final.
    @JvmStatic
    fun ClassMember.isFinalNonEnum(): Boolean {
        return modality == Modality.FINAL &&
               kind != ClassKind.ENUM_CLASS
    }

    fun placeholder() {
        throw NullPointerException()
    }
}
