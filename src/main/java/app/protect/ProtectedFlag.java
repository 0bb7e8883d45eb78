/*
 * Defines a Kotlin reflection Visibility for protected static members. It normalizes to the
 * standard protected visibility and reports a display name marking the static case inside a
 * comment.
 */
package app.protect;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedFlag extends Visibility {
    public static final ProtectedFlag PROTECTED = new ProtectedFlag();

    public ProtectedFlag() {
        super("protected_static", true);
    }

    @Override
    public final Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public final String getInternalDisplayName() {
        return "protected/*protected static*/";
    }
}
