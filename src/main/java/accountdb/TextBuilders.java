/*
 * Appends first, then the character, then second to the caller's builder; "a", '.', "b" adds
 * "a.b".
 */
package accountdb;

public final class TextBuilders {
    public static void appendMethodParts(final StringBuilder sb, final String first, final char c, final String second) {
        sb.append(first);
        sb.append(c);
        sb.append(second);
    }
}
