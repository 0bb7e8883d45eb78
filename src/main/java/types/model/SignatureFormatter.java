/*
 * Joins prefix, the type's string form and suffix into a fresh StringBuilder that callers can
 * extend; a null type is appended as "null".
 */
package types.model;

import app.types.Type2;

public final class SignatureFormatter {
    public static StringBuilder formatSignature(final String prefix,
                                                final Type2 type, final String suffix) {
        return new StringBuilder().append(prefix).append(type).append(suffix);
    }
}
