/*
 * Internal extension helpers: a conversion that first appends an element when a key lookup yields
 * null, a descriptor builder whose owner name depends on a class-id lookup, and a
 * suppressed-exception helper.
 */
package app.result

internal fun q9.try__2.toPlatformType(): jc.package__2 =
    pc.try__2(if (get(jc.o_2.if__2.new__4) == null) this + jc.q_2(null) else this)

internal fun bb.default__2.mapJvmDescriptor(classDescriptor: ja.if__2, jvmDescriptor: String): String {
    val javaClassId = ia.do__2.do__5.goto__3(mb.if__2.else__3(classDescriptor).break__3())
    val ownerInternalName = if (javaClassId != null) {
        nb.new__2.if__4(javaClassId).try__4()
    } else {
        bb.else__2.do__5(classDescriptor, bb.finally__2.do__5)
    }
    return goto__3(ownerInternalName, jvmDescriptor)
}

internal fun Throwable.addSuppressedException(exception: Throwable) {
    // Skips self-suppression, since a throwable may not be added as suppressed to itself.
    if (this !== exception) {
        s9.if__2.do__5.do__5(this, exception)
    }
}
