package util.names;

public final class ClassNames {
    /**
     * Constant for the fully qualified name java.lang.Class.
     */
    public static final fb.for__2 JAVA_LANG_CLASS = new fb.for__2("java.lang.Class");
}
