/*
 * Holds thirty-three public string constants, each produced by decodeUtf8 from a byte array while
 * the class is initialized. The first thirteen come from field initializers and the remaining
 * twenty are assigned in the static block. Field initializers and the static block run in source
 * order during class initialization, so all constants are assigned before outside code can read
 * them.
 */
package app.registry2;

/** String constants decoded from UTF-8 bytes when the class is loaded. */
public final class ReservedWords {
    /**
     * These initializers run in source order before the static block, so reservedWord01 through
     * reservedWord13 are already set when the block starts.
     */
    public static final String reservedWord01 = decodeUtf8(new byte[]{  });
    public static final String reservedWord02 = decodeUtf8(new byte[]{  });
    public static final String reservedWord03 = decodeUtf8(new byte[]{  });
    public static final String reservedWord04 = decodeUtf8(new byte[]{  });
    public static final String reservedWord05 = decodeUtf8(new byte[]{  });
    public static final String reservedWord06 = decodeUtf8(new byte[]{  });
    public static final String reservedWord07 = decodeUtf8(new byte[]{  });
    public static final String reservedWord08 = decodeUtf8(new byte[]{  });
    public static final String reservedWord09 = decodeUtf8(new byte[]{  });
    public static final String reservedWord10 = decodeUtf8(new byte[]{  });
    public static final String reservedWord11 = decodeUtf8(new byte[]{  });
    public static final String reservedWord12 = decodeUtf8(new byte[]{  });
    public static final String reservedWord13 = decodeUtf8(new byte[]{  });
    /**
     * Blank finals: Java requires each of reservedWord14 through reservedWord33 to be assigned
     * exactly once in the static block below, or the class does not compile.
     */
    public static final String reservedWord14;
    public static final String reservedWord15;
    public static final String reservedWord16;
    public static final String reservedWord17;
    public static final String reservedWord18;
    public static final String reservedWord19;
    public static final String reservedWord20;
    public static final String reservedWord21;
    public static final String reservedWord22;
    public static final String reservedWord23;
    public static final String reservedWord24;
    public static final String reservedWord25;
    public static final String reservedWord26;
    public static final String reservedWord27;
    public static final String reservedWord28;
    public static final String reservedWord29;
    public static final String reservedWord30;
    public static final String reservedWord31;
    public static final String reservedWord32;
    public static final String reservedWord33;

    static {
        decodeUtf8(new byte[]{  });
        reservedWord14 = decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
        reservedWord15 = decodeUtf8(new byte[]{  });
        reservedWord16 = decodeUtf8(new byte[]{  });
        reservedWord17 = decodeUtf8(new byte[]{  });
        reservedWord18 = decodeUtf8(new byte[]{  });
        reservedWord19 = decodeUtf8(new byte[]{  });
        reservedWord20 = decodeUtf8(new byte[]{  });
        reservedWord21 = decodeUtf8(new byte[]{  });
        reservedWord22 = decodeUtf8(new byte[]{  });
        reservedWord23 = decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
        reservedWord24 = decodeUtf8(new byte[]{  });
        reservedWord25 = decodeUtf8(new byte[]{  });
        reservedWord26 = decodeUtf8(new byte[]{  });
        reservedWord27 = decodeUtf8(new byte[]{  });
        reservedWord28 = decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
        reservedWord29 = decodeUtf8(new byte[]{  });
        reservedWord30 = decodeUtf8(new byte[]{  });
        reservedWord31 = decodeUtf8(new byte[]{  });
        reservedWord32 = decodeUtf8(new byte[]{  });
        reservedWord33 = decodeUtf8(new byte[]{  });
        decodeUtf8(new byte[]{  });
    }

    /**
     * Malformed UTF-8 input does not throw here, because this String constructor replaces bad
     * sequences with the replacement character. A null array throws NullPointerException inside
     * the try, which is caught, so the result is then null.
     */
    public static String decodeUtf8(byte[] bytes) {
        // Stays null when the constructor throws, so a constant built from such input would hold
        // null rather than a string.
        String value = null;
        try {
            value = new String(bytes, "UTF-8");
        } catch (Throwable ignored) {
        }
        return value;
    }
}
