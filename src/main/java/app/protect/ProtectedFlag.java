package app.protect;

import app.access.AccessLevel;
import app.access.AccessLevels;

/**
 * Shown as "protected static" but reports AccessLevels.Standard as its effective level.
 */
public final class ProtectedFlag extends AccessLevel {
    public static final ProtectedFlag PROTECTED = new ProtectedFlag();

    public ProtectedFlag() {
        super("protected_static", true);
    }

    @Override
    public final AccessLevel getEffective() {
        return AccessLevels.Standard.INSTANCE;
    }

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }
}
