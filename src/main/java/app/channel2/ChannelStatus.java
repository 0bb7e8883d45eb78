/*
 * Distinct marker symbols that channel code compares by identity. They signal an empty state and
 * the outcome of offers, polls and enqueues.
 */
package app.channel2;

import app.coroutine.internal.Symbol;

import kotlin.jvm.JvmField;

public final class ChannelStatus {
    @JvmField
    public static final Symbol ON_CLOSE_HANDLER_INVOKED = new Symbol("ON_CLOSE_HANDLER_INVOKED");
    @JvmField
    public static final Symbol EMPTY = new Symbol("EMPTY");
    @JvmField
    public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
    @JvmField
    public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
    @JvmField
    public static final Symbol POLL_FAILED = new Symbol("POLL_FAILED");
    @JvmField
    public static final Symbol ENQUEUE_FAILED = new Symbol("ENQUEUE_FAILED");
}
