/*
 * Holds the fully qualified name kotlin.internal.PlatformDependent as a shared FqName constant.
 */
package sylatra;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDefaults {
    public static final FqName PLATFORM_DEPENDENT = new FqName("kotlin.internal.PlatformDependent");
}
