package androidx.appcompat.widget;

/**
 * String-building helper of the project (placed in this package by its callers): appends two parts
 * to a builder and returns the text.
 */
public final class const__2 {
    public static String if__4(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
