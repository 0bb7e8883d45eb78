/*
 * Holds a shared set of two compiler-internal annotation names, plus a static NONE field assigned
 * in a static initializer.
 */
package types.renderer;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.collections.SetsKt;

public final class TypeAnnotationNames {

    public static final TypeAnnotationNames NONE;

    /**
     * Built once at class load through the Kotlin setOf helper from a two-element array.
     */
    public static final Set<FqName> CAPTURE_INHIBITING_ANNOTATIONS = SetsKt.setOf(new FqName[]{
        new FqName("kotlin.internal.NoInfer"),
        new FqName("kotlin.internal.Exact")
	});

    static {
        NONE = null;
    }

}
