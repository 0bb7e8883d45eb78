package androidx.appcompat.widget;

/**
 * String-building helper of the project (placed in this package by its callers): appends two parts
 * to a builder and returns the text.
 */
public final class StringBuilders {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
