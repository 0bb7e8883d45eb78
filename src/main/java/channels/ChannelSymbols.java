/*
 * Holds singleton Symbol markers that channel code compares by identity. Each marker is created
 * once in the static initializer, so every name maps to exactly one instance.
 */
package channels;

import kotlin.jvm.JvmField;
import lockfree.Symbol;

public final class ChannelSymbols {
    @JvmField
    public static final Symbol EMPTY;
    @JvmField
    public static final Symbol OFFER_SUCCESS;
    @JvmField
    public static final Symbol OFFER_FAILED;
    @JvmField
    public static final Symbol POLL_FAILED;
    @JvmField
    public static final Symbol ENQUEUE_FAILED;
    @JvmField
    public static final Symbol ON_CLOSE_HANDLER_INVOKED;
    static {
        // LockedChannel uses EMPTY to mean that no value is held, and POLL_FAILED when its queue
        // also yields nothing.
        EMPTY = new Symbol("EMPTY");
        OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
        OFFER_FAILED = new Symbol("OFFER_FAILED");
        POLL_FAILED = new Symbol("POLL_FAILED");
        ENQUEUE_FAILED = new Symbol("ENQUEUE_FAILED");
        ON_CLOSE_HANDLER_INVOKED = new Symbol("ON_CLOSE_HANDLER_INVOKED");
    }
}
