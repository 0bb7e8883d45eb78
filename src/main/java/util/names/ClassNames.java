/*
 * Holds a shared FqName constant for the java.lang.Class name.
 */
package util.names;

public final class ClassNames {
    public static final kotlin.reflect.jvm.internal.impl.name.FqName JAVA_LANG_CLASS = new kotlin.reflect.jvm.internal.impl.name.FqName("java.lang.Class");
}
