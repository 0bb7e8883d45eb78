package types.renderer;

import java.util.Set;

import classid.FqName;

import app.widget.ArrayListFactoryKt;

public final class TypeAnnotationNames {

    public static final TypeAnnotationNames NONE;

    public static final Set<FqName> CAPTURE_INHIBITING_ANNOTATIONS = ArrayListFactoryKt.setOf(new FqName[]{
        new FqName("kotlin.internal.NoInfer"),
        new FqName("kotlin.internal.Exact")
	});

    static {
        // NONE is always null, so it must not be dereferenced.
        NONE = null;
    }

}
